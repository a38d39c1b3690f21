/*
 * Renders a throwable as an XML or an HTML report. Each constructor records a class name and reads
 * the date and time once from DateTime, so every report from one instance shows that construction
 * moment. Both getters build header fields for the type, message, cause class and timestamp. They
 * then add one element per stack frame, with a border on frames whose class equals the stored
 * name, and fill the root template. The static handleThrow logs the plain printStackTrace text
 * instead.
 */
package com.lib.logger;

import com.lib.helper.DateTime;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableHandler extends MarkUpFormatter
{
	/**
	 * className is compared with String.equals against each frame's class name, so it must match
	 * the Class.getName form exactly, including any "$" of a nested class.
	 */
	private String className,additionalInfo,date,time;

	public ThrowableHandler(Class<?> className,String additionalInfo) 
	{
		this.className=className.getName();
		date=DateTime.getDate();
		time=DateTime.getTime();
		this.additionalInfo=additionalInfo;
	}
	
	public ThrowableHandler(String className,String additionalInfo) {
		this.className=className;
		this.date=DateTime.getDate();
		this.time=DateTime.getTime();
		this.additionalInfo=additionalInfo;
	}

	public ThrowableHandler(Class<?> className) 
	{
		this.className=className.getName();
		date=DateTime.getDate();
		time=DateTime.getTime();
	}
	
	public ThrowableHandler(String className) {
		this.className=className;
		this.date=DateTime.getDate();
		this.time=DateTime.getTime();
	}
	

	public String getXMLStackTrace(Throwable t)
	{
		StackTraceElement[] ste= t.getStackTrace();
		String
		throwableName=format("THROWABLENAME", t.getClass().getName()),
		message=format("THROWABLEMESSAGE", format(t.getMessage())),
		cause=format("THROWABLECAUSE",(t.getCause()==null)?format(null):format(t.getCause().getClass().getName())),
		date_Time=format("DATE TIME", date+"/"+time),
		data="";
		
		// Frames are concatenated in stack order, each one preceded by a newline.
		for (StackTraceElement stackTraceElement : ste)
			data+=NEWLINE+format(stackTraceElement,stackTraceElement.getClassName().equals(className),XML);
			
		
		// Only the XML form gets a header line; the HTML form starts directly with the html tag.
		return XML_HEADER+String.format(XML_ROOT_TAG, throwableName,message,cause,date_Time,data);
	}

	public String getHTMLStackTrace(Throwable t)
	{
		StackTraceElement[] ste= t.getStackTrace();
		
		String
		throwableName=format("RED","THROWABLENAME", t.getClass().getName()),
		message=format("RED","THROWABLEMESSAGE", format(t.getMessage())),
		cause=format("RED","THROWABLECAUSE",(t.getCause()==null)?format(null):format(t.getCause().getClass().getName())),
		date_Time=format("RED","DATE TIME", date+"/"+time),
		data="";
		for (StackTraceElement stackTraceElement : ste)
			data+=NEWLINE+format(stackTraceElement,stackTraceElement.getClassName().equals(className),HTML);
		
			
		return String.format(HTML_ROOT_TAG,
				throwableName,
				message,
				cause,date_Time,data);
	}
	
	
	public static void handleThrow(Throwable t)
	{
		StringWriter errors = new StringWriter();
		// printStackTrace writes the full trace, including any "Caused by" chains, into the
		// in-memory writer, so it can be logged as one string.
		t.printStackTrace(new PrintWriter(errors));
		Log.e("Handler", errors.toString());
	}

	
}
