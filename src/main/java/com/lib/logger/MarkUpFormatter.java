/*
 * Builds marked-up text pieces for exception reports. Static helpers wrap a string in bold,
 * underline, italic or colored-label tags through String.format. The instance format overloads do
 * three jobs: replace a null value with "null", render a name/value pair as an uppercase XML
 * element, or render it as a colored HTML line. format(StackTraceElement, ...) fills one of the
 * five-slot element templates with such pairs, and its boolean argument (the HTML and XML
 * constants) decides which markup comes out.
 */
package com.lib.logger;

public class MarkUpFormatter 
{	
	/**
	 * These are the two values of the flag passed to format(StackTraceElement, ...): false gives
	 * the HTML branch and true gives the XML branch.
	 */
	protected static final boolean HTML=false,XML=true;
	
	public static final String XML_HEADER="<?xml version=\"1.0\"?>",HTML_HEADER="";
	public static final String NEWLINE = "\n",BR = "<br/>\n";
	public static final String 
			BOLD_TAG = "<b> %s </b>",
			UNDERLINE_TAG = "<u> %s </u>",
			ITALICS_TAG = "<i> %s </i>",
			COLOR_TAG="<label style=\"color: %s \" > %s </label>";
	
	/**
	 * Each template has exactly five %s slots, filled in order by callers; HTML_ROOT_TAG puts a
	 * horizontal rule before its last slot, which holds the frame list.
	 */
	protected static final String 
			XML_ROOT_TAG="<Exception>  %s %s %s %s %s </Exception>",
			HTML_ROOT_TAG="<html><body> %s %s %s %s <hr> %s </body></html>",
			XML_ELEMENT_TAG="<Element> %s %s %s %s %s </Element>" ,
			XML_ELEMENT_TAG_WITH_BORDER="<Element borderset=\"true\"> %s %s %s %s %s </Element>",
			HTML_ELEMENT_TAG="<div> %s %s %s %s %s </div>" ,
			HTML_ELEMENT_TAG_WITH_BORDER="<div style=\"border:1px dashed black;margin:2px\"> %s %s %s %s %s </div>" ;
	
	public static String bold(String value)
	{
		return String.format(BOLD_TAG, value);
	}
	
	public static String underline(String value)
	{
		return String.format(UNDERLINE_TAG, value);
	}
	
	public static String italic(String value)
	{
		return String.format(ITALICS_TAG, value);
	}
	
	
	public static String colorIt(String color,String value)
	{
		return String.format(COLOR_TAG, color, value);
	}
	
	/**
	 * The extra CSS is spliced into the first slot of COLOR_TAG, so one style attribute gets
	 * several declarations, e.g. "color: RED;background-color:rgb(...);margin:1px;padding:1px".
	 */
	public static String colorIt(String backGroundColor,String textColor,String value)
	{
		return String.format(COLOR_TAG, textColor+";background-color:"+backGroundColor+";margin:1px;padding:1px", value);
	}

	/**Returns the value, or "null" when it is null.
	 */
	public String format(String value)
	{
		return (value==null)?"null":value;
	}
	
	/**
	 * The tag name is upper-cased and stripped of spaces so it forms one token, e.g. ("LINE
	 * NUMBER", "42") gives "<LINENUMBER> 42 </LINENUMBER>".
	 */
	protected String format(String tagName,String value)
	{
		tagName = tagName.toUpperCase().replaceAll(" ", "");
		return String.format("<%s> %s </%s>", tagName, value, tagName);
	}
	
	

	protected String format(String color,String tagName,String value)
	{
		// For ("RED", "cause", "x") this yields a red label on a pale-yellow background holding an
		// italic black "CAUSE", " : " and an underlined "x", then BR.
		return colorIt("rgb(247, 243, 148)",color,italic(colorIt("BLACK", tagName.toUpperCase()))+" : "+underline(value))+BR;
	}

	protected String format(StackTraceElement element,boolean isCallingThrowExistsInThisElement,boolean XML_OR_HTML)
	{
		// Only the chosen branch assigns its variable, and the return uses the same flag, so the
		// other variable is never used.
		String html=HTML_ELEMENT_TAG,xml="";
		if(XML_OR_HTML==false)
		{
			// A null file name from the frame still renders, because %s formats null as "null".
			String
			className=format("BLUE","CLASS", element.getClassName()),
			fileName=format("GREEN", "FILE", element.getFileName()),
			methodName=format("MAGENTA","METHOD", element.getMethodName()),
			lineNumber=format("RED", "LINE NUMBER", String.valueOf(element.getLineNumber())),
			trace=format("GREY","TRACE", element.toString());
			
			// Slots are filled in the order file, class, method, line, trace; the dashed-border
			// div marks frames the caller flagged.
			html=String.format((isCallingThrowExistsInThisElement?HTML_ELEMENT_TAG_WITH_BORDER:HTML_ELEMENT_TAG), fileName, className, methodName, lineNumber, trace);
		}else
		{
			String
			className=format("CLASS", element.getClassName()),
			fileName=format("FILE", element.getFileName()),
			methodName=format("METHOD", element.getMethodName()),
			lineNumber=format("LINE NUMBER", String.valueOf(element.getLineNumber())),
			trace=format("TRACE", element.toString());
			
			xml=String.format((isCallingThrowExistsInThisElement?XML_ELEMENT_TAG_WITH_BORDER:XML_ELEMENT_TAG), fileName, className, methodName, lineNumber, trace);
		}
			
		return XML_OR_HTML?xml:html;
 	}
	 
	
	
}
