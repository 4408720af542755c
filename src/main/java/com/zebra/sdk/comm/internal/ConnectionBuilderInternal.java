/*
 * Turns a connection string into a Connection by trying each registered Connection class in
 * registration order. The static initializer reflectively calls initializeClasses on
 * ConnectionBuilder and ignores any failure. build wraps the string in a ConnectionInfo and builds
 * each registered class through its ConnectionInfo constructor, skipping classes whose constructor
 * throws. A single survivor is returned unopened; with several, each is opened and closed in turn
 * and the first that succeeds is returned. A static flag switches trace output on or off.
 */
package com.zebra.sdk.comm.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.UsbNativeCodeConnectionException;
import com.zebra.sdk.printer.internal.VerbosePrinter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ConnectionBuilderInternal {
	/**
	 * Stays null until the first addConnectionType call; the LinkedHashSet keeps registration
	 * order, which sets probing order, and ignores a class added twice.
	 */
	public static Set<Class<?>> implementingClasses = null;
	/**
	 * Puts one indented simple class name on each line under the heading.
	 */
	private static String createClassesToTestMessage(List<Connection> connectionsToTest) {
		String classesToTestMessage = "The following are possible connection types:" + System.getProperty("line.separator");
		
		for (Connection connection : connectionsToTest) {
			classesToTestMessage += "   " + connection.getClass().getSimpleName() + System.getProperty("line.separator");
		}
		return classesToTestMessage;
	}
	
	public static void addConnectionType(Class<? extends Connection> connectionClass) {
		if (implementingClasses == null) {
			implementingClasses = new LinkedHashSet<Class<?>>();
		}
		
		implementingClasses.add(connectionClass);
	}
	
	/**
	 * With three registered classes whose constructors throw for two of them, the remaining one is
	 * returned without being opened. If no class was ever registered, a RuntimeException is
	 * thrown; if every constructor throws, a ConnectionException is thrown.
	 */
	public static Connection build(final String connectionString) throws ConnectionException {
		if (implementingClasses == null) {
			throw new RuntimeException("Builder not correctly implemented");
		}
		
		VerbosePrinter printer = new VerbosePrinter(isConnBuilderVerbose);
		printer.println("Building connection for the string \"" + connectionString + "\"");
		
		ConnectionInfo connectionInfo = new ConnectionInfo(connectionString);
		List<Connection> connectionsToTest = new ArrayList<Connection>();
		for (Class<?> implementingClass : implementingClasses) {
			Connection connection = null;
			try {
				connection = reflectivelyInstatiateConnection(connectionInfo, implementingClass);
				
				connectionsToTest.add(connection);
			} catch (InvocationTargetException ite) {
				// Classes whose constructor fails are skipped.
			} catch (NoSuchMethodException nsme) {
				throw new ConnectionException(implementingClass.getName() + " does not implement a constructor that takes a ConnectionInfo object");
			} catch (Exception e) {
				// Other reflection failures, such as an abstract class or a failed cast to
				// Connection, become a ConnectionException carrying the original message.
				throw new ConnectionException(e.getMessage());
			}		
		}
		
		if (connectionsToTest.isEmpty()) {
			printer.println("Could not determine connection type of the value \"" + connectionString + "\"");
			throw new ConnectionException("Invalid connection type");
		} else if (connectionsToTest.size() == 1) {
			printer.println("Determined connection string \"" + connectionString + "\" is of type " + connectionsToTest.get(0).getClass().getSimpleName());
			return connectionsToTest.get(0);
		}
		
		Connection connectionToTest = determineConnectionToTry(connectionsToTest, printer);
		if (connectionToTest == null) {
			throw new ConnectionException("Could not open connection string \"" + connectionString + "\"");
		}
		printer.println("Success!" + System.getProperty("line.separator"));
		return connectionToTest;
	}
	
	/*
	 * Private Methods
	 */
	private static Connection determineConnectionToTry(List<Connection> connectionsToTest, VerbosePrinter printer) {
		Connection connectionToTest = null;

		printer.println(createClassesToTestMessage(connectionsToTest));
		
		for (Connection currConnectionToTest : connectionsToTest) {
			try {
				printer.print("Trying " + currConnectionToTest.getClass().getSimpleName() + "... ");
				currConnectionToTest.open();
				currConnectionToTest.close();
			} catch (UsbNativeCodeConnectionException usbnce) {
				printer.println("Failed (no USB driver adapter DLLs found)");
				//USB driver adapter DLLs not found - carry on
				continue;
			} catch(ConnectionException ce){
				printer.println("Failed");
				//Connection wasn't successful - carry on
				continue;
			}
			
			//No exception thrown means the connection was made
			connectionToTest = currConnectionToTest;
			break;
		}
		
		return connectionToTest;
	}
	
	private static boolean isConnBuilderVerbose = false;
	public static boolean isConnBuilderVerbose() {
		return isConnBuilderVerbose;
	}

	/**
	 * getDeclaredConstructor and setAccessible allow a non-public ConnectionInfo constructor to be
	 * used.
	 */
	private static Connection reflectivelyInstatiateConnection(ConnectionInfo connectionInfo, Class<?> implClass) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		Constructor<?> constructor = implClass.getDeclaredConstructor(new Class[]{ConnectionInfo.class});
		constructor.setAccessible(true);
		return (Connection) constructor.newInstance(connectionInfo);
	}

	/**
	 * All failures are swallowed, so when the lookup fails nothing is registered and build throws
	 * unless addConnectionType is called.
	 */
	private static void reflectivelyLoadImplementingClasses() {
		try {
			Class connectionBuilderClass = Class.forName("com.zebra.sdk.comm.ConnectionBuilder");
			Method initializeClassesMethod = connectionBuilderClass.getDeclaredMethod("initializeClasses");
			initializeClassesMethod.setAccessible(true);
			initializeClassesMethod.invoke(null);
		} catch (Exception e) {
			//Do nothing.
		}
	}
	
	/**
	 * Calling this before any registration throws NullPointerException, since the set is still
	 * null.
	 */
	public static void removeConnectionType(Class<? extends Connection> connectionClass) {
		implementingClasses.remove(connectionClass);
	}
	
	public static void setConnBuilderVerbosity(boolean isVerbose) {
		isConnBuilderVerbose = isVerbose;
	}
	
	static {
		// Runs once when the class is loaded, before any build call.
		try {
			reflectivelyLoadImplementingClasses();
		} catch (Exception e) {
			//Do nothing.
		}
	}
}
