/*
 * Adapts the logger interface to log4j. Each instance builds its own console appender and a
 * non-additive log4j2 logger named after the instance, then reaches that logger through the log4j
 * 1.x API. Log joins four string parts in a reused buffer and writes them at error level; for a
 * non-null object it then renders the object through a human-readable stream into a reused byte
 * buffer and logs that text too. Log holds the instance's lock throughout because both buffers are
 * shared between calls.
 */
package com.ralletor.bg.core.server.bgmware;

import com.ralletor.bg.core.server.bgtypes.BG_THumanReadableOutputStream;

import java.io.ByteArrayOutputStream;

import org.apache.log4j.Logger;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;

public class BGM_TLog4jBridge implements BGM_ILogger {
	private String               name;
	private StringBuffer         buffer;
	private ByteArrayOutputStream objectBuffer;
	private Logger               logger;
	
	public BGM_TLog4jBridge(String name){
		this.name = name;
		buffer      = new StringBuffer(1024);
		objectBuffer      = new ByteArrayOutputStream(1024);
		// Each line starts with the instance name, then the time as HH:mm:ss and the thread name
		// in brackets.
		PatternLayout pattern = PatternLayout.newBuilder().withPattern(this.name+" %d{HH:mm:ss} [%t] - %m%n").build();
		Appender app = ConsoleAppender.newBuilder().setName("Console").setTarget(ConsoleAppender.Target.SYSTEM_OUT).setLayout(pattern).build();
		app.start();
        // Passing false asks for the log4j2 context without tying it to the caller's class loader.
        // Each instance gets a logger config and a logger of its own, named after it.
        LoggerContext ctx = (LoggerContext)LogManager.getContext(false);
		Configuration config = ctx.getConfiguration();
		String loggerName = BGM_TLog4jBridge.class.getName()+"."+this.name;
		config.addLogger(loggerName, new LoggerConfig(loggerName, Level.ALL, false));
        LoggerConfig loggerConfig = config.getLoggerConfig(loggerName);
        // With additivity off, messages go only to this appender and not to parent loggers as
        // well, so each appears once.
        loggerConfig.setAdditive(false);
        loggerConfig.addAppender(app, Level.ALL, null);
        ctx.updateLoggers(); 
        logger = Logger.getLogger(loggerName);
	}

	@Override
	public void Log(String part1, String part2, String part3, String part4, Object obj) {
		synchronized(this){
			try{
				buffer.setLength(0);
				buffer.append(part1);
				buffer.append(part2);
				buffer.append(part3);
				buffer.append(part4);
				logger.error(buffer.toString());
			}
			catch(Throwable e){
				// logging failures are ignored
			}
			if(obj!=null){
				try{
					BG_THumanReadableOutputStream bgOut = new BG_THumanReadableOutputStream(objectBuffer);
					try{
						bgOut.WriteObject(obj);
					}
					catch(Throwable ex){
						// Passing null as the object stops this nested call from recursing again,
						// and the lock is reentrant, so it does not block.
						Log("Could not HRstream object of type ",obj.getClass().getName(),"","",null);
					}
					// Whatever was written before a failure is still logged.
					logger.error(objectBuffer.toString());	
					objectBuffer.reset();
				}
				catch(Throwable e){
					// logging failures are ignored
				}				
			}
		}		
	}
}
