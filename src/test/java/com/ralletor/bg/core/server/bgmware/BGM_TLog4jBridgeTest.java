/*
 * Checks a logger that prints to standard output by capturing System.out and System.err in static
 * buffers and comparing the captured text with times masked. Each test logs four message parts,
 * sometimes with an object, and expects one prefixed line per message followed by the object's
 * field dump.
 */
package com.ralletor.bg.core.server.bgmware;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

public class BGM_TLog4jBridgeTest {
	/**
	 * err is never reset, so its empty check covers every earlier write in this class.
	 */
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
	static { System.setOut(new PrintStream(out, true)); System.setErr(new PrintStream(err, true)); }
	static class Order { String item = "lamp"; int count = 2; Order parent; }
	private static final String ORDER = Order.class.getName();

	@Before
	public void clear(){ out.reset(); }

	/**
	 * Masks times like 12:30:05 as T and normalizes line breaks to \n.
	 */
	private static String log(){ return out.toString().replaceAll("\\d\\d:\\d\\d:\\d\\d", "T").replaceAll("\\R", "\n"); }

	@Test
	public void eachLoggerWritesOnceUnderItsOwnName(){
		new BGM_TLog4jBridge("first").Log("hello ","world","!","",null);
		new BGM_TLog4jBridge("second").Log("from ","sec","ond","",null);
		assertEquals("first T [main] - hello world!\nsecond T [main] - from second\n", log());
		assertEquals("", err.toString());
	}

	@Test
	public void logsNestedObjectAfterMessage(){
		Order order = new Order();
		order.parent = new Order();
		new BGM_TLog4jBridge("dump").Log("an ","order",":","",order);
		assertEquals("dump T [main] - an order:\ndump T [main] - "+ORDER+"\n  item = lamp\n  count = 2\n  parent = "+ORDER
			+"\n    item = lamp\n    count = 2\n    parent = null\n\n", log());
	}

	@Test
	public void selfReferenceLogsFailureThenWhatWasWritten(){
		Order order = new Order();
		order.parent = order;
		new BGM_TLog4jBridge("loop").Log("loop","","","",order);
		// The failure line comes before the partial dump, which ends at parent = where the
		// self-reference was met.
		assertEquals("loop T [main] - loop\nloop T [main] - Could not HRstream object of type "+ORDER
			+"\nloop T [main] - "+ORDER+"\n  item = lamp\n  count = 2\n  parent = \n", log());
	}
}
