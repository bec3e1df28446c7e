/*
 * Appends timestamped log lines to a file. The constructor opens the file in append mode, and each
 * level method funnels into log(), which formats, writes and flushes one line. All I/O errors are
 * swallowed. If opening fails, the writer stays null, so every later write fails inside log()'s
 * catch and nothing is logged.
 */
package com.garmin.android.hud.library;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

class FileLogger implements IEngineLogger{
    
    enum LogLevel{
        INFO,
        WARNING,
        ERROR
    }
    
    private BufferedWriter fWriter;
    
    /**
     * Uses a FileWriter in append mode, so earlier contents of the file are kept.
     */
    public FileLogger(String filePath) {            
        try {
            FileWriter fileOut = new FileWriter(filePath,true);
            fWriter = new BufferedWriter(fileOut);
                         
        } catch (IOException e) {
        }        
    }

    @Override
    public void logI(String message) {
    	log(LogLevel.INFO, null, message);
    }
    
    @Override
    public void logI(String className, String message) {
        log(LogLevel.INFO, className, message);
    }
    
    @Override
    public void logW(String message) {
    	log(LogLevel.WARNING, null, message);
    }
    
    @Override
    public void logW(String className, String message) {
        log(LogLevel.WARNING, className, message);
    }
    
    @Override
    public void logE(String message) {
    	log(LogLevel.ERROR, null, message);
    }
    
    @Override
    public void logE(String className, String message) {
        log(LogLevel.ERROR, className, message);
    }
    
    private void log(LogLevel l, String className, String message) {
        try {
        	// Formats a line such as "(time)[WARNING]{Foo} message" followed by CRLF; without a
        	// class name, a single space takes the place of the braces.
        	String logMessage = "("+ Calendar.getInstance().getTime().toString() + ")" +
        						"[" + l.toString() + "]" +
								(className != null ? "{"+className+"} " : " ") +
								message + "\r\n";
            fWriter.write(logMessage);
            // Flushing each line puts it in the file at once, because the writer is never closed.
            fWriter.flush();
        } catch (Exception e) {
       }
    }    
}
