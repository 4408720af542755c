/*
 * Uploads the encrypted error-log file as the body of an authenticated POST and keeps the session
 * identifiers the server sends back. sendLog builds the URL from the given base plus a
 * version/client query string and sets the request headers. It stores the persisted user details
 * in the static userDetails field, then calls setHttpsHeader, which reads login and password from
 * that field. On HTTP 200 the Set-Cookie and CPOS-SESSION-ID headers are parsed into static
 * fields, exposed through the getters, and the response body is returned. On 401 both session
 * fields are cleared and "401" is returned; any other status or any caught exception yields an
 * empty string.
 */
package com.dratevan.msales.loggger;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dratevan.android.msales.commons.model.ApplicationPersistance;
import com.dratevan.android.msales.util.Base64;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.component.json.parser.JSONParser;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All state is static, so every call to sendLog shares the same cookie, user-details and session
 * fields.
 */
public class SendErrorLog {

	/**
	 * Holds the trimmed Set-Cookie value in list text form, brackets included, once one starting
	 * with [LtpaToken has been seen; starts empty.
	 */
	private static String cookie = "";

	private static String headerValue;

	/**
	 * Text of the accepted cookie from just after its opening bracket up to its first semicolon;
	 * set to null on a 401 reply.
	 */
	private static String jsessionId;
	/**
	 * CPOS-SESSION-ID header value with the surrounding list brackets removed; set to null on a
	 * 401 reply.
	 */
	private static String cposSessionId;
     public static String sendLog(String urlString,Context context) {

      HttpURLConnection httpsConnectionPG = null;

      DataOutputStream dataOutputStream = null;
      FileInputStream fileInputStream = null;

      int bytesAvailable, bufferSize;
      byte[] buffer;
      // Caps each read at 1,048,576,000 bytes (1000 * 1024 * 1024).
      int maxBufferSize = 1000 * 1024 * 1024;

      String responsestring = "";

      try {

    	  String baseUrl = urlString;
    	  Log.v("sendDataKiran", "urlString:"+urlString);
    	  
         // The query string is built once and cached in Constants, so later calls reuse it; a
         // versionName of v gives ?version=v&client=android.
         if (Constants.LOGIN_PARAM == null || Constants.LOGIN_PARAM.equals("")) {
				Constants.VERSION_NAME = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				Constants.LOGIN_PARAM = "?version=" + Constants.VERSION_NAME +"&client=android";
			}
         
         URL url = new URL(baseUrl + Constants.LOGIN_PARAM);
         Log.v("sendDataKiran", "url:"+url);

         
         httpsConnectionPG = (HttpURLConnection) url.openConnection();
        
         Log.v("sendDataKiran", "httpsConnection:"+httpsConnectionPG);
         // Allow Inputs &
         // Outputs.
         httpsConnectionPG.setDoInput(true);
         httpsConnectionPG.setDoOutput(true);
         // Connect and read timeouts are each 300000 ms, five minutes.
         httpsConnectionPG.setConnectTimeout(300000);
         httpsConnectionPG.setReadTimeout(300000);
         httpsConnectionPG.setRequestMethod("POST");
         httpsConnectionPG.setRequestProperty("Content-Type", "binary/octet-stream");
         // Chunked mode sends the body in 300-byte chunks without declaring its length first.
         httpsConnectionPG.setChunkedStreamingMode(300);
         httpsConnectionPG.setRequestProperty("type", "mail");
         httpsConnectionPG.setRequestProperty("entity", "errorLog");
         httpsConnectionPG.setRequestProperty("action", "send");
         // Must run before setHttpsHeader, which reads this static field to build the login and
         // Authorization headers.
         userDetails = ApplicationPersistance.getApplicationPersistance(context).getUserDetail();
         SendErrorLog.setHttpsHeader(httpsConnectionPG);

         // API level 13 or lower asks the server to close the connection; newer levels ask it to
         // keep it alive.
         if(Build.VERSION.SDK == null || Build.VERSION.SDK_INT <= 13)
         {
             httpsConnectionPG.setRequestProperty("Connection", "close");
         } else {
        	 httpsConnectionPG.setRequestProperty("Connection","keep-alive");
         }
        
         dataOutputStream = new DataOutputStream(httpsConnectionPG.getOutputStream());
         // If the file at Constants.ENCRYPTED_ERRORLOG_PATH cannot be opened, the exception is
         // caught below and sendLog returns an empty string.
         fileInputStream = new FileInputStream(new File(Constants.ENCRYPTED_ERRORLOG_PATH));
        
         Log.v("sendDataKiran()", "fileInputStream: "+fileInputStream);
         
         // Each buffer is sized from available(), so the loop ends once a read returns 0 or -1;
         // with 2500 bytes available, one 2500-byte chunk is written, then available() gives 0,
         // the zero-length read returns 0 and the loop stops.
         bytesAvailable = fileInputStream.available(); // create a buffer of  maximum size
         bufferSize = Math.min(bytesAvailable, maxBufferSize);
         buffer = new byte[bufferSize];
         // read file and write it into form...
         int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
         while (bytesRead > 0) {
            dataOutputStream.write(buffer, 0, bytesRead);
            dataOutputStream.flush();

            bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];

            // read file and write it into form...
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
         }
         byte[] b = new byte[1024*5];
         
         
          
         int len;
         while((len = fileInputStream.read(b))>0)
         {
        	 dataOutputStream.write(b, 0, len);
         }
         dataOutputStream.flush();
         
         
         // getResponseCode completes the request and waits for the status; the later calls reuse
         // the stored code.
         Log.v("**Response", "Alllare:"+httpsConnectionPG.getResponseCode());
         if( httpsConnectionPG.getResponseCode() == HttpURLConnection.HTTP_OK) 
         {
        	 httpsConnectionPG.getResponseMessage();
             
	         Iterator<Map.Entry<String, List<String>>> it = httpsConnectionPG.getHeaderFields().entrySet().iterator();
	 		 
	         while(it.hasNext())
	            {
	                    Map.Entry<String, List<String>> header = it.next();
	                    
	                    // The status line appears in the header map under a null key, so it is
	                    // skipped here.
	                    if( header.getKey() != null )
	                    {
	                        if( header.getKey().toString().equals("Set-Cookie") )
	                        {
	                               // Concatenating the header's List gives bracketed text;
	                               // [LtpaToken=abc; Path=/] leads to jsessionId LtpaToken=abc,
	                               // while a value without a semicolon makes substring throw, so
	                               // sendLog returns an empty string.
	                               headerValue = ""+header.getValue();
	                               if(headerValue != null)
	                               {
	                            	    headerValue = headerValue.trim();
	                            	    if(headerValue.startsWith("[LtpaToken")){
	                                         cookie = headerValue;
	                                         if(cookie != null){
	                                         int indexOfSemicolon = cookie.indexOf(';');
	                                         jsessionId = cookie.substring(1,indexOfSemicolon);
                                          }
	                            	    }
	                               }
	                        }
	                        else if( header.getKey().toString().equals("CPOS-SESSION-ID"))
	                        {
	                               String cpos = ""+header.getValue();
	                               if(cpos != null)
	                               {
	                            	   // Strips the list brackets, so a header list [abc] gives
	                            	   // abc.
	                            	   cposSessionId = cpos.substring(1,cpos.length()-1);
	                               }
	                        }
	                 }
	          }
	          
             // Read the Response from the server.   
         	  BufferedReader in = new BufferedReader(new InputStreamReader(httpsConnectionPG.getInputStream()));
         			String inputLine;
         			StringBuilder buffer2 = new StringBuilder();
         			while ((inputLine = in.readLine()) != null) {
         				buffer2.append(inputLine);

         			}

         			// Disconnecting here comes before the return; the finally block then closes
         			// the output and file streams and calls disconnect again.
         			if (httpsConnectionPG != null) {
         				httpsConnectionPG.disconnect();
         			}
         			if (in != null)
         				in.close();
         			responsestring = buffer2.toString();
         			 return responsestring;
         	  
        }else if(httpsConnectionPG.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED)
      		 {
      			// Clearing both identifiers makes the getters return null until a later 200 reply
      			// sets them again.
      			setJsessionId(null);
      			setCposSessionId(null);
      			return "401";
      		 }
         
   } catch (Exception e) {
         e.printStackTrace();
      } 
      finally {
         if (dataOutputStream != null) {
            try {
            	dataOutputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         if (fileInputStream != null) {
            try {
            	fileInputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         if (httpsConnectionPG != null)
            httpsConnectionPG.disconnect();
      }
       // Reached for any status other than 200 or 401, and after any caught exception.
       return "";
   }

	private static String userDetails;

	/**
	 * The userDetails JSON holds a userDetail member that is itself JSON carrying login and
	 * password, so the shared parser is pointed at the outer text, then at the inner one. Any
	 * failure, such as null user details, is printed, and the headers set before it stay in place.
	 */
	private static void setHttpsHeader(HttpURLConnection httpsConnection) {
		try {
			// Set HTTP Headers
			httpsConnection.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.1");
			httpsConnection.setRequestProperty("Content-Language", "en-US");
			httpsConnection.setRequestProperty("content-type", "application/octet-stream");

			JSONParser parser = JSONParser.getInstance();
			parser.setJson(userDetails);
			String userDetail = parser.getValue("userDetail");
			parser.setJson(userDetail);

			String login = parser.getValue("login");
			String pwd = parser.getValue("password");

			httpsConnection.setRequestProperty("login", login);

			httpsConnection.setRequestProperty("Authorization", getBasicAuthData(login, pwd)); // <authorization   login , password>

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a Basic credential from login, a colon and the password, so login a and password b
	 * encode the text a:b; getBytes uses the platform default charset.
	 */
	private static String getBasicAuthData(String login, String pwd) {
		String auth = login + ":" + pwd;
		String encodedAuth = Base64.encode(auth.getBytes(), 0, auth.getBytes().length);
		String authHeader = "Basic " + new String(encodedAuth);
		return authHeader;

	}
	
	public static String getJsessionId() {
		return jsessionId;
	}

	public static void setJsessionId(String jsessionId) {
		SendErrorLog.jsessionId = jsessionId;
	}
	
	public static String getCposSessionId() {
		return cposSessionId;
	}

	public static void setCposSessionId(String cposSessionId) {
		SendErrorLog.cposSessionId = cposSessionId;
	}

}
