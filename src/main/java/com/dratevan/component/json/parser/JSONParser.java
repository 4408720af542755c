/*
 * Pulls raw substrings out of JSON text by scanning characters, without building a tree. All
 * callers share the one instance from getInstance, so setJson must come before getValue or
 * getArray, and each setJson replaces the text for every caller. A lookup finds the first quoted
 * key, then calculateEndIndex chooses how the value ends from its first character: matching
 * brackets or quotes, or the next comma or closing bracket for bare values. startIndex and
 * endIndex are scratch fields shared by these steps and are reset at each lookup.
 */
package com.dratevan.component.json.parser;

import java.util.Vector;

public class JSONParser implements IJSONParser
{
	private static JSONParser uniqueInstance = null;
	
	/**
	 * Holds the same text as json after setJson; put edits only this buffer, so json and
	 * toOriginalString keep the text from setJson.
	 */
	private StringBuffer buffer;
	
	private String json;
	
	private int startIndex;
	
	private int endIndex;
	
	private JSONParser()
	{
		
	}
	
	public synchronized static JSONParser getInstance() 
	{
		if(uniqueInstance == null)
		{
			uniqueInstance = new JSONParser();
		}
		
		return uniqueInstance;
	}
	
	public void setJson(String json) 
	{
		init(json);
	}

	private void init(String json) 
	{
		this.json = json;
		this.buffer = new StringBuffer(json);
		resetIndices();
	}
	
	/**
	 * For {"a": "xy"} the key ends at index 4, the ':' and space are skipped, the quote at 6 moves
	 * the start to 7, and the quote at 9 ends the value, giving "xy". An absent key gives bounds
	 * {-1,-1}, substring throws, and null is returned. Arrays and objects keep their brackets;
	 * bare values such as numbers keep any trailing spaces.
	 */
	public String getValue(String key) 
	{
		resetIndices();
		
		int[] indexArray = getBoundaryIndex(key);
		
		String s = null;
		try 
		{
			s= json.substring(indexArray[0], indexArray[1]);
		} 
		catch (Exception e) {
		}

		return s;
	}
	
	private void resetIndices() 
	{
		this.startIndex = 0;
		this.endIndex = 0;
	}

	/**
	 * Collects each {...} element inside the key's value as a string: find the next '{', find its
	 * matching '}', add that range, and continue one character past it. Returns null when the key
	 * is absent or holds no object, never an empty Vector.
	 */
	public Vector getArray(String key) 
	{
		resetIndices();
		
		Vector vector = null;
		
		int[] indexArray = getBoundaryIndex(key);
		
		while(this.startIndex < indexArray[1])
		{
			
			for(int counter = this.startIndex;counter < indexArray[1];counter++)
			{
				if(buffer.charAt(counter) == '{')
				{
					this.startIndex = counter;
					if(vector == null)
					{
						vector = new Vector();
					}
					break;
				}
			}

			// If the scan found no further '{', startIndex still points at another character, and
			// the loop ends.
			char startingCharacter = buffer.charAt(this.startIndex);
			if(startingCharacter != '{')
			{
				break;
			}
			
			calculateEndIndex(startingCharacter);
			
			
			if(vector != null)
			{
				vector.addElement(this.json.substring(this.startIndex, this.endIndex));
			}
			
			this.startIndex = this.endIndex + 1;
		}
		
		
		resetIndices();
		
		return vector;
	}
	
	private int[] getBoundaryIndex(String key)
	{
		
		StringBuffer keyBuffer = new StringBuffer("\"").append(key).append("\"");
		
		// Matches the first occurrence of the quoted key anywhere in the text, including inside
		// nested objects or string values.
		int index = json.indexOf(keyBuffer.toString());
		
		if(index >= 0)
		{
			// skip whitespace and the colon between the key and its value
			for(int i = index + keyBuffer.length();i < buffer.length();i++)
			{
				char currentCharacter = buffer.charAt(i);
				
				boolean isFound = false;
				if(currentCharacter == ' ' || 
						currentCharacter == '\n' ||
						currentCharacter == '\r' ||
						currentCharacter == '\t' ||
						currentCharacter == ':')
				{
					isFound= true;
				}
				
				
				if(!isFound)
				{
					this.startIndex = i;
					break;
				}
			}
			
			char startingCharacter = buffer.charAt(this.startIndex);
			
			calculateEndIndex(startingCharacter);
			
			int[] result = {this.startIndex,this.endIndex};
			
			return result;
		}
		else
		{
			int[] result = {index,index}; 
			return result;
		}
	}

	private void calculateEndIndex(char startingCharacter) 
	{
		char endingCharacter = 0;
		
		if(startingCharacter == '[')
		{
			endingCharacter = ']';
		}
		
		if(startingCharacter == '{')
		{
			endingCharacter = '}';
		}
		
		if(startingCharacter == '\"')
		{
			endingCharacter = '\"';
			this.startIndex++;
		}
		
		
		boolean isJSON = (startingCharacter == '[') || (startingCharacter == '{') || (startingCharacter == '\"');
		
		if(isJSON)
		{
			calculateMatchingEndIndex(startingCharacter, endingCharacter);
			if((startingCharacter == '[') || (startingCharacter == '{'))
			{
				// Includes the closing bracket in the range; for strings the closing quote is left
				// out.
				this.endIndex++;
			}
		}
		else
		{
			calculateValueEndIndex();
		}
	}

	private void calculateValueEndIndex() 
	{
		for(int i = this.startIndex;i < buffer.length();i++)
		{
			char currentCharacter = buffer.charAt(i);
			
			boolean isFound = false;
			if(currentCharacter == ',' || 
					currentCharacter == '}' || 
					currentCharacter == ']')
			{
				isFound= true;
			}
			
			
			if(isFound)
			{
				this.endIndex = i;
				break;
			}
		}
	}

	
	private void calculateMatchingEndIndex(char startingCharacter,char endingCharacter) 
	{
		int charCount = 0;
		
		boolean isDoubleQuoteOpen = false;
		
		for(int i = this.startIndex;i < buffer.length();i++)
		{
			char currentCharacter = buffer.charAt(i);
			
			// Inside a string value, a backslash skips the next character, so an escaped quote
			// does not end the string.
			if (startingCharacter == '\"' && currentCharacter == '\\')
			{
				i++;
				continue;
			}
			
			// track whether we are inside a string literal, ignoring escaped quotes
			if (currentCharacter == '\"') 
			{
				if ((i - 1) >= 0) 
				{
					if (buffer.charAt(i - 1) != '\\') 
					{
						if (isDoubleQuoteOpen) 
						{
							isDoubleQuoteOpen = false;
						} 
						else 
						{
							isDoubleQuoteOpen = true;
						}
					}
				} 
				else if (isDoubleQuoteOpen) 
				{
					isDoubleQuoteOpen = false;
				} 
				else 
				{
					isDoubleQuoteOpen = true;
				}
			}
			
			// Brackets count only outside quoted text, so a '[' inside a string leaves the depth
			// unchanged. For a string, start is already past the opening quote, so the first
			// unescaped quote adds one and takes it away again, ending the scan.
			if(currentCharacter == startingCharacter)
			{
				if (startingCharacter == '\"') 
				{
					charCount++;
				} 
				else if (!isDoubleQuoteOpen)
				{
					charCount++;
				}
			}

			if(currentCharacter == endingCharacter)
			{
				
				if (endingCharacter == '\"') 
				{
					charCount--;
				} 
				else if (!isDoubleQuoteOpen) 
				{
					charCount--;
				} 

				if(charCount == 0)
				{
					this.endIndex = i;
					break;
				}
			}
		}
	}

	public String toOriginalString() 
	{
		return this.json;
	}
	
	/**
	 * Appends a quoted key and value; an empty buffer becomes a one-pair object. Values are always
	 * written as quoted strings, and nothing is escaped.
	 */
	public String put(String Key,String value)
	{
		
		if(buffer.length()==0)
		{
			buffer.append('{');
			buffer.append(new StringBuffer("\"").append(Key).append("\""));
			buffer.append(':');
			buffer.append(new StringBuffer("\"").append(value).append("\""));
			buffer.append('}');
		}
		else
		{
		int index = buffer.toString().indexOf(125);
		buffer.setCharAt(index, ',');
		buffer.append(new StringBuffer("\"").append(Key).append("\""));
		buffer.append(':');
		buffer.append(new StringBuffer("\"").append(value).append("\""));
		buffer.append('}');
		}
		return buffer.toString();
		
	}
}
