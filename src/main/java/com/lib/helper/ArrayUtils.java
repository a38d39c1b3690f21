package com.lib.helper;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class ArrayUtils {

	public static <Template> Template[] addToArray(Template[] arrray,
			Template object) {
		ArrayList<Template> list = new ArrayList<Template>();

		if (arrray != null) {
			for (Template temp : arrray) {
				list.add(temp);
			}
		}

		list.add(object);
		// The list holds one more element than arrray, so toArray allocates a new array of the
		// same runtime type, or of the object's type when arrray is null. The input array is left
		// unchanged.
		return list.toArray(arrray != null ? arrray : (Template[]) Array.newInstance(object.getClass(), 0));
	}

	public static <Template> Template[] addFirstToArray(Template[] arrray,
			Template object) {
		ArrayList<Template> list = new ArrayList<Template>();
		list.add(object);

		if (arrray != null) {
			for (Template temp : arrray) {
				list.add(temp);
			}
		}
		return list.toArray(arrray != null ? arrray : (Template[]) Array.newInstance(object.getClass(), 0));
	}

	public static <Template> ArrayList<Template> removeItemFromArray(
			Template[] arrray, int removeIndex) {
		ArrayList<Template> list = new ArrayList<Template>();

		for (Template temp : arrray) {
			list.add(temp);
		}
		// removeIndex must be in range, or ArrayList.remove throws IndexOutOfBoundsException.
		list.remove(removeIndex);
		return list;
	}

}
