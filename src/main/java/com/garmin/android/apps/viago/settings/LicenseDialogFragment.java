package com.garmin.android.apps.viago.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.AssetManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Dialog fragment used to display licensing information for the application
 */
public class LicenseDialogFragment extends DialogFragment
{
   /**
    * Static field, set only by newInstance(String) and read in onCreateDialog; the no-argument
    * newInstance leaves it unchanged.
    */
   private static String pageTitle;

   public static DialogFragment newInstance()
   {
      DialogFragment dialogFragment = new LicenseDialogFragment();
      return dialogFragment;
   }

   public static DialogFragment newInstance(String instanceName)
   {
      DialogFragment dialogFragment = new LicenseDialogFragment();
      pageTitle = instanceName;
      return dialogFragment;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstance)
   {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(pageTitle);

      String fileName = createFileName(pageTitle);
      String message = retrieveLicenseInfo(fileName);
      builder.setMessage(message);

      return builder.create();
   }

   // This function helps retrieve the text information we desire to show within the dialog
   private String retrieveLicenseInfo(String fileName)
   {
      String message = "";

      AssetManager assets = getResources().getAssets();
      try
      {
         InputStream inputStream = assets.open(fileName);
         // The \A delimiter matches only at the start of input, so next() returns the whole stream
         // as one token. If the asset cannot be opened, the IOException is caught and the message
         // stays empty.
         Scanner sc = new Scanner(inputStream).useDelimiter("\\A");
         message = sc.next();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }

      return message;
   }

   // We take the pageTitle as a parameter to match the name of the specific txt file within
   // the copyrights directory in assets. Underscores, as seen in our file system, need to
   // replace any occurrences of spaces and the produced String needs to be all lowercase
   private String createFileName(String legalLabel)
   {
      String fileName = legalLabel;
      String copyrightsFilePath = "Copyrights/";

      //replace instances of spaces with underscore
      if (fileName.contains(" "))
      {
         // replaceAll takes a regex, but a single space has no special meaning in it, so it
         // matches literally.
         fileName = fileName.replaceAll(" ", "_");
      }

      //will return a fully formatted string representing the file's name including the edits that are needed
      //and will append .txt to the create String
      fileName = fileName.toLowerCase().concat(".txt");

      return copyrightsFilePath.concat(fileName);
   }

}
