/*
 * Starts and stops a native gdbserver that debugs this app's own process, driven by the action of
 * each intent handed to onHandleIntent. Starting runs the binary from the app's lib directory,
 * attached to the current PID and listening on TCP port 5039. Stopping cannot reuse a process
 * handle because none is kept, so it runs ps, finds the line containing the same binary path,
 * reads its PID and sends kill -9.
 */
package com.garmin.android.gal.service;

import android.app.IntentService;
import android.content.Intent;

import com.garmin.android.gal.internal.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 Used for starting and stopping the gdb server.
 */
public class GdbServerService extends IntentService
{
  /* GDB Service Actions */
  public static final String GDB_SERVICE_START = "com.garmin.android.GDBSERVER_START";
  public static final String GDB_SERVICE_STOP  = "com.garmin.android.GDBSERVER_STOP";

  /* TCP port the gdb server listens on */
  public static final int   GDB_PORT = 5039;
  public static final String TAG = "GdbServerService";

  public GdbServerService()
  {
    super("GdbServerService");
  }

  private void startGdbServer()
  {
    try
    {
      // The arguments become "tcp:5039", "--attach" and the PID as text; the returned Process is
      // not stored, so stopGdbServer must locate it again through ps.
      ProcessBuilder ps = new ProcessBuilder(getGdbServerProcessName(),
                                             "tcp:"+GDB_PORT,
                                             "--attach",
                                             ""+android.os.Process.myPid());
      ps.redirectErrorStream(true);
      Process process = ps.start();
    }
    catch(IOException e)
    {
      Log.e(TAG,e.toString());
    }
  }

  private String getGdbServerProcessName()
  {
    // The path is the files directory's parent plus "/lib/gdbserver"; the same string serves both
    // to launch the binary and to match ps output.
    String parent = getFilesDir().getParent();
    String gdbProcess = parent + "/lib/gdbserver";
    return gdbProcess;
  }

  private int getGdbServerPid()
  {
    // Zero is the result when no line matches or ps fails, and stopGdbServer reads it as nothing
    // to kill.
    int pid = 0;
    BufferedReader reader = null;

    try
    {
      String gdbProcessName = getGdbServerProcessName();

      ProcessBuilder ps = new ProcessBuilder("ps");
      Process process = ps.start();
      InputStream in = process.getInputStream();

      reader = new BufferedReader(new InputStreamReader(in));

      String line;
      line = reader.readLine();

      while(line != null)
      {
        // Search for a line with the gdb server process name
        if(line.indexOf(gdbProcessName) >= 0)
        {
          // The line format:
          // UID       PID   PPID  VSIZE RSS   WCHAN    PC         NAME
          // app_20    5867  2570  27524 9508  c015cb5c 0000705c S /data/local/gdbserver

          // Skip the user name
          int index = line.indexOf(' ');
          // The PID is the second column, so parsing starts just past the first space; for "app_20
          // 5867  2570" the spaces are skipped to '5' and "5867" is collected up to the next
          // space.
          index++;

          // Read to PID
          while(line.charAt(index) == ' ')
          {
            ++index;
          }

          StringBuffer pidBuffer = new StringBuffer();
          while(line.charAt(index) != ' ')
          {
            pidBuffer.append(line.charAt(index));
            ++index;
          }

          // Only the first matching line is used, and the loop stops here.
          pid = Integer.parseInt(pidBuffer.toString());

          // Break from the while loop
          break;
        }

        line = reader.readLine();
      }
    }
    catch(IOException ex)
    {
      Log.e(TAG,ex.toString());
    }
    finally
    {
      if(reader != null)
      {
        try
        {
          reader.close();
        }
        catch (IOException ignore) {}
      }
    }
    return pid;
  }

  private void stopGdbServer()
  {
    int pid = getGdbServerPid();
    // A zero PID skips the kill entirely.
    if(pid != 0)
    {
      try
      {
        ProcessBuilder ps = new ProcessBuilder("kill","-9",""+pid);
        ps.redirectErrorStream(true);
        Process process = ps.start();
      }
      catch(IOException e)
      {
        Log.e(TAG,e.toString());
      }
    }
  }

  @Override
  protected void onHandleIntent(Intent intent)
  {
    if(intent != null)
    {
      // A null intent or any other action does nothing.
      if(GDB_SERVICE_START.equals(intent.getAction()))
      {
        startGdbServer();
      }
      else if(GDB_SERVICE_STOP.equals(intent.getAction()))
      {
        stopGdbServer();
      }
    }
  }
}
