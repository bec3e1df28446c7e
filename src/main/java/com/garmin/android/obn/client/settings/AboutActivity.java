package com.garmin.android.obn.client.settings;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmin.android.obn.client.GarminActivity;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.garminonline.query.QueryProperties;
import com.garmin.android.obn.client.garminonline.subscription.SubscriptionManager;

public class AboutActivity extends GarminActivity implements View.OnClickListener {

   @Override
   protected void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );

      setTitle( R.string.about );
      setContentView( R.layout.text_and_button );

      StringBuilder sb = new StringBuilder();
      sb.append( getString( R.string.app_name_in_app ) );
      sb.append( "\n" );
      sb.append( getString( R.string.version_label ) );
      sb.append( " " );
      sb.append( getString( R.string.version_name ) );

      // TELSTRA BUILD SPECIFIC CODE:
      if (!MapLib.isTelstraBuild()) {
          // The build number and IMEI lines are added only when the build check above returns
          // false.
          sb.append( "\nBuild: " + getString(R.string.build_number));
          sb.append("\nIMEI: " + QueryProperties.getImei(this));
      }

      sb.append( "\n");


      // The map version comes from default preferences under map_version; a null or empty value
      // leaves out the whole line, label included.
      String mapVersion = PreferenceManager.getDefaultSharedPreferences( this ).getString( "map_version", null );

      if (  mapVersion != null && mapVersion.length() > 0 ) {
         sb.append( "\n" );
         sb.append( getString( R.string.map_version_label ) );
         sb.append( " " );
         sb.append( mapVersion );
      }

      sb.append( "\n" );
      sb.append( "\n" );

      Time now = new Time();
      now.setToNow();
      String copyright = getString( R.string.copyright, Integer.valueOf( now.year ) );
      sb.append( copyright );

      TextView textView = (TextView) findViewById( R.id.text1 );
      textView.setText( sb );

      textView = (TextView) findViewById( R.id.text2 );
      // LinkMovementMethod makes the anchor built below respond to taps; without it the link text
      // shows but does not open.
      textView.setMovementMethod( LinkMovementMethod.getInstance() );
      copyright = getString( R.string.map_copyright, Integer.valueOf( now.year ) );
      copyright = "<a href='http://www8.vendor.example/mobile/carriers/iPhone/na/softwaredata.html'>" + copyright + "</a>";
      textView.setText( Html.fromHtml( copyright ) );

      // The builder is reused for text3, so it is emptied first.
      sb.setLength( 0 );
      sb.append( getString( R.string.glympse_about_page_info, now.year ) );
      sb.append( "\n" );
      sb.append( "\n" );

      // Each provider credit is appended only when SubscriptionManager.isProvider matches the
      // given id and name; the last credit has no trailing blank lines.
      if(SubscriptionManager.isProvider(3, "Custom Weather" )) {
         sb.append( getString( R.string.copyright_custom_weather, Integer.valueOf( now.year ) ) );
         sb.append( "\n\n" );
      }
      if(SubscriptionManager.isProvider(2, "CC" )) {
         sb.append( getString( R.string.copyright_clear_channel_traffic ) );
         sb.append( "\n\n" );
      }
      if (SubscriptionManager.isProvider(7, "Flight Stats")) {
         sb.append( getString( R.string.copyright_flight_stats ) );
      }

      textView = (TextView) findViewById( R.id.text3 );
      textView.setText( sb );

      Button okButton = (Button) findViewById( R.id.positive_button );
      okButton.setOnClickListener( this );
      okButton.setText( R.string.ok );

   }

   @Override
   public void onClick( View v ) {
      // The OK button is the only view wired to this listener, so any click ends the activity.
      finish();
   }

}
