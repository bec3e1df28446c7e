package com.garmin.android.hud.library;

import java.util.ArrayList;

/**
 * Logger class, that passes the logging data to other loggers (wrapper around the class and its log interface).
 */
class MultiEngineLogger implements IEngineLogger {
	
	/** Logger objects collection */
	private ArrayList<IEngineLogger> loggers = new ArrayList<IEngineLogger>();
	
	/**
	 * Constructor that add a logger into its collection.
	 * @param logger
	 */
	public MultiEngineLogger(IEngineLogger logger){
		// Calls are forwarded in the order loggers were added. An exception from one logger stops
		// the rest from receiving that entry.
		this.loggers.add(logger);
	}
	
	/**
	 * Add a logger into the loggers collection.
	 * @param logger
	 */
	public void addLogger(IEngineLogger logger){
		// Loggers cannot be removed; adding the same one twice makes it log twice.
		this.loggers.add(logger);
	}
	
	@Override
	public void logI(String text) {
		for (IEngineLogger logger : this.loggers) {
			logger.logI(text);
		}
	}

	@Override
	public void logI(String className, String text) {
		for (IEngineLogger logger : this.loggers) {
			logger.logI(className, text);
		}
	}

	@Override
	public void logW(String text) {
		for (IEngineLogger logger : this.loggers) {
			logger.logW(text);
		}
	}

	@Override
	public void logW(String className, String text) {
		for (IEngineLogger logger : this.loggers) {
			logger.logW(className, text);
		}
	}

	@Override
	public void logE(String text) {
		for (IEngineLogger logger : this.loggers) {
			logger.logE(text);
		}
	}

	@Override
	public void logE(String className, String text) {
		for (IEngineLogger logger : this.loggers) {
			logger.logE(className, text);
		}
	}

}
