package com.dratevan.android.component.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The storage and search rules that the app's persistence classes rest on. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteDatabaseManagerTest {

	private IDatabaseManager manager;

	/** The singleton outlives a test's application and database file, so each test starts anew. */
	@Before
	public void setUp() throws Exception {
		tearDown();
		manager = SQLiteDatabaseManager.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() throws Exception {
		Field instance = SQLiteDatabaseManager.class.getDeclaredField("uniqueInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private List<String> search(String table, Clause clause) {
		List<String> data = new ArrayList<String>();
		Cursor cursor = manager.search(table, clause);
		while (cursor.moveToNext()) {
			data.add(cursor.getString(cursor.getColumnIndex("data")));
		}
		cursor.close();
		return data;
	}

	private static Clause item(String key, String value, SearchCondition condition) {
		return new Clause(new QueryItem(key, value, condition), null, null);
	}

	/**
	 * EQUALS takes the whole value; CONTAINS a part of text or array, in any case; ENDS_WITH finds the
	 * entity's sync row; an AND chain needs every item; a key is read at the top level, else nested below.
	 */
	@Test
	public void searchMatchesByEachCondition() {
		String ravi = "{\"customerId\":\"C1\",\"dnm\":\"Ravi Traders\",\"pdl\":[{\"id\":\"3\"}]}";
		String shiv = "{\"customerId\":\"C10\",\"dnm\":\"Shiv Stores\",\"pdl\":[{\"id\":\"4\"}]}";
		manager.add("customer", ravi);
		manager.add("customer", shiv);
		assertEquals(Arrays.asList(ravi), search("customer", item("customerId", "C1", SearchCondition.EQUALS)));
		assertEquals(Arrays.asList(ravi), search("customer", item("dnm", "trad", SearchCondition.CONTAINS)));
		assertEquals(Arrays.asList(shiv), search("customer", item("pdl", "4", SearchCondition.CONTAINS)));

		manager.add("SYNC", "{\"entity\":\"customerTransactionReport\",\"lastSyncDate\":\"7\"}");
		manager.add("SYNC", "{\"entity\":\"customer\",\"lastSyncDate\":\"5\"}");
		assertEquals(Arrays.asList("{\"entity\":\"customer\",\"lastSyncDate\":\"5\"}"),
				search("SYNC", item("entity", "customer", SearchCondition.ENDS_WITH)));

		manager.add("beatcalendar", "{\"vd\":\"20240102\",\"pdl\":\"3\",\"dcid\":\"9\"}");
		manager.add("beatcalendar", "{\"vd\":\"20240101\",\"pdl\":\"3\",\"dcid\":\"9\"}");
		manager.add("beatcalendar", "{\"vd\":\"20240102\",\"pdl\":\"4\",\"dcid\":\"9\"}");
		assertEquals(Arrays.asList("{\"vd\":\"20240102\",\"pdl\":\"3\",\"dcid\":\"9\"}"),
				search("beatcalendar", new Clause(new QueryItem("vd", "20240102", SearchCondition.CONTAINS), Operator.AND,
						item("pdl", "3", SearchCondition.CONTAINS))));

		manager.add("user", "{\"status\":\"success\",\"data\":{\"userDetail\":{\"userId\":\"101\","
				+ "\"login\":\"jdoe\",\"password\":\"secret\"}}}");
		assertEquals(1, search("user", new Clause(new QueryItem("login", "jdoe", SearchCondition.EQUALS),
				Operator.AND, item("password", "secret", SearchCondition.EQUALS))).size());
		assertEquals(0, search("user", new Clause(new QueryItem("login", "jdoe", SearchCondition.EQUALS),
				Operator.AND, item("password", "wrong", SearchCondition.EQUALS))).size());

		manager.add("prodcat", "{\"id\":\"5\",\"pdl\":[{\"id\":\"3\"}]}");
		assertEquals(0, search("prodcat", item("id", "3", SearchCondition.EQUALS)).size());
		assertEquals(1, search("prodcat", item("id", "5", SearchCondition.EQUALS)).size());
	}
}
