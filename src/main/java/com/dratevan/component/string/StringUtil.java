/*
 * Static helpers for splitting comma-separated text, rounding to two decimals, and formatting
 * epoch milliseconds as date strings in several layouts. Further helpers check a from/to date
 * range into a Response and parse "day/MON/year" text back into a Date. Every date method reads
 * fields through Calendar.getInstance(), so results follow the device's default time zone. main
 * only prints a sample split.
 */
package com.dratevan.component.string;

import com.dratevan.msales.client.Response;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class StringUtil 
{
	/**
	 * "beat1,beat2,beat3," gives beat1, beat2, beat3 and a final empty string. Text with no comma
	 * gives a single element. An empty field stops the split, so "a,,b" gives "a" and ",b". Null
	 * input throws NullPointerException.
	 */
	public static Vector createVectorFromCommaSeparatedValues(String commaSeparatedValue) 
	{
		Vector vector = new Vector();

		String remainingString = commaSeparatedValue;
		int startIndex = 0;
		
		int endIndex = remainingString.indexOf(',');
		
		while (startIndex < endIndex) 
		{
			vector.addElement(remainingString.substring(startIndex, endIndex));
			
			remainingString = remainingString.substring(endIndex + 1, remainingString.length());
			endIndex = remainingString.indexOf(',');
		}
		
		vector.addElement(remainingString);

		return vector;
	}
	public static float Round(double d)
	{
	      // Rounds half up to two decimals: 3.14159 gives 314.159 + 0.5 = 314.659, floored to 314,
	      // then 3.14 as a float.
	      return (long) Math.floor(d*100 + 0.5) / 100.0F;
	}
	
	/**
	 * Formats as day/MON/year, for example day 5 in March gives "05/MAR/" followed by the year.
	 * The month name is read from listOfMonth.
	 */
	public static String getDateString(long time) 
	{
		String[] listOfMonth = {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
		Calendar c = Calendar.getInstance();
		
		c.setTime(new Date(time));
		
		int y = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added here and taken off again when indexing
		// listOfMonth.
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DAY_OF_MONTH);
		
		String monthStr = listOfMonth[m-1];
		return ""+ ((d < 10) ? "0" : "") + d + "/" + monthStr + ((y < 10) ? "0" : "") + "/" + y;
	}
	/**
	 * Builds year, month and day digits with no separators; month 3 and day 7 give "0307" after
	 * the year. Only values under 10 get a leading zero.
	 */
	public static String dateToString(long time) 
	{
		Calendar c = Calendar.getInstance();
		
		c.setTime(new Date(time));
		
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DAY_OF_MONTH);
		
		String t = ""
				+ ((y < 10) ? "0" : "") + y
				+ ((m < 10) ? "0" : "") + m
				+ ((d < 10) ? "0" : "") + d;
		
		return t;
	}
	/**
	 * Same layout as dateToString, with '/' between year, month and day.
	 */
	public static String dateToStringWithSlash(long time) 
	{
		Calendar c = Calendar.getInstance();
		
		c.setTime(new Date(time));
		
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DAY_OF_MONTH);
		
		String t = ""
				+ ((y < 10) ? "0" : "") + y + "/"
				+ ((m < 10) ? "0" : "") + m + "/"
				+ ((d < 10) ? "0" : "") + d;
		
		return t;
	}
	public static String dateToStringWithTime(long time) 
	{
		Calendar c = Calendar.getInstance();
		
		c.setTime(new Date(time));
		
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.HOUR is the 12-hour value from 0 to 11, and no AM/PM marker is added, so 13:05
		// and 1:05 both give "01:05".
		int hr = c.get(Calendar.HOUR);
		int min = c.get(Calendar.MINUTE);
		
		String t = ""
				+ ((y < 10) ? "0" : "")	+ y + "-"
				+ ((m < 10) ? "0" : "") + m + "-"
				+ ((d < 10) ? "0" : "") + d + " "
				+ ((hr < 10) ? "0" : "") + hr + ":"
				+ ((min < 10) ? "0" : "") + min;
		
		return t;
	}
	   /**
	    * Checks run in order, and the first failure returns a Response built with false and its
	    * message. The order is: toDate after now, fromDate after now, fromDate after toDate, then
	    * toDate later than fromDate plus validation_Days.
	    */
	   public static Response isValidDate(Date toDate,Date fromDate,int validation_Days)
	   {
		     Date today = new Date(System.currentTimeMillis());
		     Date validation_Date=addDays(fromDate, validation_Days);
		     System.out.println("validation_Date\t:"+validation_Date +" todate:"+toDate+" fromDate:"+fromDate);
		     
				if(toDate.getTime() > today.getTime())
				{
					System.out.println("to date > current date");
					return new Response(false, "ToDate should not be greater than CurrentDate.", null);
				}
				else if(fromDate.getTime() > today.getTime())
				{
					System.out.println("from date > current date");
					return new Response(false, "FromDate should not be greater than CurrentDate.", null);
				}
				else if(fromDate.getTime() > toDate.getTime())
				{

					System.out.println("from date > to date");
					return new Response(false, "FromDate should not be greater than ToDate.", null);
				}
				else if(toDate.getTime() > validation_Date.getTime())
				{
					System.out.println("to-from > 30");
					return new Response(false, "Difference between two dates should not be more than"+validation_Days+" days.", null);
				}
				else
				{
					return new Response(true, "Valid Date", null);
				}
	   }
	   public static Date addDays(Date date, int days)
	   {
	     // The 1000L literal makes the product a long, so large day counts do not overflow int.
	     // Days are fixed 24-hour spans, with no daylight-saving adjustment.
	     long t = 1000L * 60 * 60 * 24 * days;
	     long d = date.getTime();
	     t = d + t;
	     return new Date(t);
	   }
	/**
	 * Expects "day/MON/year" as written by getDateString. A non-numeric day or year throws
	 * NumberFormatException, and fewer than three parts throws ArrayIndexOutOfBoundsException.
	 */
	public static Date getDateFromString(String time) 
	{
		String[] listOfMonth = {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
		
		Vector vector = new Vector();

		String remainingString = time;
		int startIndex = 0;
		
		int endIndex = remainingString.indexOf('/');
		
		while (startIndex < endIndex) 
		{
			vector.addElement(remainingString.substring(startIndex, endIndex));
			
			remainingString = remainingString.substring(endIndex + 1, remainingString.length());
			endIndex = remainingString.indexOf('/');
		}
		
		vector.addElement(remainingString);
		
		System.out.println("...StringUtil: getDateFromString: vector" + vector);
		
		// Starts from the current moment, so hours, minutes and seconds come from now, and an
		// unmatched month name leaves the current month.
		Calendar c = Calendar.getInstance();
		
		c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(vector.elementAt(0).toString()));
		
		c.set(Calendar.YEAR, Integer.parseInt(vector.elementAt(2).toString()));
		
		for(int i=0; i<listOfMonth.length ;i++)
		{
			// Month names must match listOfMonth exactly, in upper case.
			if(listOfMonth[i].equals(vector.elementAt(1).toString()))
			{
				c.set(Calendar.MONTH, i);
			}
		}
		
		System.out.println("...StringUtil: getDateFromString: " + c.getTime());
		
		return c.getTime();
	}
	
	public static void main(String[] args) 
	{
		String sampleData = "beat1,beat2,beat3,";
		Vector splittedData = createVectorFromCommaSeparatedValues(sampleData);
		
		System.out.println("sampleData : " + sampleData);
		System.out.println("splittedData : " + splittedData);
	}
	
	/**
	 * Only null and "" are rejected; whitespace-only text counts as valid.
	 */
	public static boolean isValid(String str)
	{
		if(str==null || str.equals(""))
		return false;
		
		return true;
	}
	
	public static String getMessage(String dataStr)
	{
		System.out.println("...Core: StringUtil: dataStr: " + dataStr);
		
		// Returns the text after the first colon, so "ERR:Bad input" gives "Bad input". Text with
		// no colon is returned whole, and null throws NullPointerException.
		int index = dataStr.indexOf(':');
		
		String message = dataStr;
		
		if(index != -1)
			message = dataStr.substring(index + 1, dataStr.length());
		
		System.out.println("...Core: StringUtil: message: " + message);


		return message;
	}
	
	public static boolean isValid(Vector tempData)
	{
		if(tempData==null || tempData.size()==0)
		return false;
		
		return true;
	}
	/**
	 * Produces day-MON-year followed by hour:min:sec. The hour comes from Calendar.HOUR (0–11)
	 * without padding, while minutes and seconds are zero-padded.
	 */
	public static String dateWithTime(long time) 
	{
		String[] listOfMonth = {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
		Calendar c = Calendar.getInstance();
		
		c.setTime(new Date(time));
		
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DAY_OF_MONTH);
		int hr = c.get(Calendar.HOUR);
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);


		
		String monthStr = listOfMonth[m-1];
		String t = ((d < 10) ? "0" : "") + d + "-" + monthStr + ((y < 10) ? "0" : "") + "-" + y
				+ " " + hr + ":" + ((min < 10) ? "0" : "") + min + ":"
				+ ((sec < 10) ? "0" : "") + sec;
		return t;
	}
	/**
	 * Splits the number by arithmetic without checking it: 1234567 gives day 67, month 45 and the
	 * remaining 123, so the result is " 67-45-123". Parts are not zero-padded, a leading space is
	 * always added, and non-numeric input throws NumberFormatException.
	 */
	public static String stringInDateFormat(String recievedStr)
	{
		StringBuffer stringBuilder=new StringBuffer();
		stringBuilder.append(" ");
		int no=Integer.parseInt(recievedStr);
		int day=no%100;
		no=no/100;
		stringBuilder.append(day);
		stringBuilder.append("-");
		int month=no%100;
		no=no/100;
		stringBuilder.append(month);
		stringBuilder.append("-");
		stringBuilder.append(no);
		return stringBuilder.toString();
		
		
	}
}
