package com.lib.helper;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class ArrayUtils {

	public static <Template> Template[] addToArray(Template[] array,
			Template object) {
		ArrayList<Template> list = new ArrayList<Template>();

		if (array != null) {
			for (Template temp : array) {
				list.add(temp);
			}
		}

		list.add(object);
		// The list holds one more element than array, so toArray allocates a new array of the
		// same runtime type, or of the object's type when array is null. The input array is left
		// unchanged.
		return list.toArray(array != null ? array : (Template[]) Array.newInstance(object.getClass(), 0));
	}

	public static <Template> Template[] addFirstToArray(Template[] array,
			Template object) {
		ArrayList<Template> list = new ArrayList<Template>();
		list.add(object);

		if (array != null) {
			for (Template temp : array) {
				list.add(temp);
			}
		}
		return list.toArray(array != null ? array : (Template[]) Array.newInstance(object.getClass(), 0));
	}

	public static <Template> ArrayList<Template> removeItemFromArray(
			Template[] array, int removeIndex) {
		ArrayList<Template> list = new ArrayList<Template>();

		for (Template temp : array) {
			list.add(temp);
		}
		// removeIndex must be in range, or ArrayList.remove throws IndexOutOfBoundsException.
		list.remove(removeIndex);
		return list;
	}

}
