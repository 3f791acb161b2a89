package com.ralletor.bg.core.server.bgmware;

/** Two loggers as a caller uses them: a message through each, then one with an object. */
public class BGM_TLog4jBridgeExample {
	static class Order { String item = "lamp"; int count = 2; }

	public static void main(String[] args){
		BGM_ILogger first = new BGM_TLog4jBridge("first");
		BGM_ILogger second = new BGM_TLog4jBridge("second");
		first.Log("hello ","world","!","",null);
		second.Log("from ","second","","",null);
		// The object comes after the message, as its class name and then its fields.
		second.Log("an order: ","","","",new Order());
	}
}
