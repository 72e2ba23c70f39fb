/*
 * An Android activity that works out how long an exposure must become once a neutral density
 * filter is added. Two lists show filter strengths and base shutter speeds. Tapping either list
 * stores the chosen array index and calls SetValues, which multiplies the filter factor by the
 * base time in seconds and writes the selection and the result into text views. Labels and numeric
 * values sit in parallel arrays that share indexes, so each pair must keep the same order and
 * length.
 */
package com.lorlatro.ndcalc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Arrays;

public class NDCalc extends Activity {
	
	String CurrentND = "ND 0.3 (2x)";
	float CurrentNDDouble = 2.0F;
	String CurrentShutter = "1/8000";
	float CurrentShutterDouble = 0.000125F;
	/**
	 * Index into FilterSettings and FilterCalc; activeShutter indexes ShutterSpeeds and
	 * ShutterCalc. Both start at 0, so the first screen shows ND 0.3 at 1/8000.
	 */
	int activeFilter=0;
	int activeShutter=0;
	
	String[] FilterSettings = new String[]{"1 Stop - ND 0.3",
			"2 Stops - ND 0.6",
			"3 Stops - ND 0.9",
			"4 Stops - ND 1.2",
			"5 Stops - ND 1.5",
			"6 Stops - ND 1.8",
			"6 Stops - ND 2.0",
			"7 Stops - ND 2.4",
			"8 Stops - ND 2.6",
			"9 Stops - ND 2.7",
			"10 Stops - ND 3.0",
			"13 Stops - ND 4.0",
			"20 Stops - ND 6.0"}; 
	
	String[] FilterSettingsFull = new String[]{"ND 0.3 (2x)",
			"ND 0.6 (4x)",
			"ND 0.9 (8x)",
			"ND 1.2 (16x)",
			"ND 1.5 (32x)",
			"ND 1.8 (64x)",
			"ND 2.0 (100x)",
			"ND 2.4 (256x)",
			"ND 2.6 (400x)",
			"ND 2.7 (512x)",
			"ND 3.0 (1000x)",
			"ND 4.0 (10,000x)",
			"ND 6.0 (1,000,000x)"}; 
		
	/**
	 * Light-reduction factor for each FilterSettings entry at the same index, e.g. index 10, "10
	 * Stops - ND 3.0", multiplies the time by 1000.
	 */
	float[] FilterCalc = new float[]{2,4,8,16,32,64,100,256,400,512,1000,10000,1000000};
			
				
			
			/**
			 * In these labels a quote mark means seconds and any digit after it is tenths, so 0"5
			 * is half a second; ShutterCalc holds the matching seconds, 36 entries each.
			 */
			String[] ShutterSpeeds = new String[]{"1/8000","1/4000",
					"1/2000",
					"1/1000",
					"1/500",
					"1/400",
					"1/250",
					"1/200",
					"1/160",
					"1/125",
					"1/100",
					"1/80",
					"1/60",
					"1/50",
					"1/40",
					"1/30",
					"1/25",
					"1/20",
					"1/15",
					"1/8",
					"1/4",
					"0\"5",
					"0\"6",
					"0\"8",
					"1\"",
					"2\"",
					"2\"5",
					"4\"",
					"5\"",
					"6\"",
					"8\"",
					"10\"",
					"15\"",
					"20\"",
					"25\"",
					"30\""
					}; 
	float[] ShutterCalc = new float[]{0.000125F,0.00025F,0.0005F,0.001F,0.002F,0.0025F,0.004F,0.005F,0.00625F,0.008F,0.01F,0.0125F,0.0166666666F,0.02F,0.025F,0.0333333333F,0.04F,0.05F,0.0666666666F,0.125F,0.25F,0.5F,0.6F,0.8F,1F,2F,2.5F,4F,5F,6F,8F,10F,15F,20F,25F,30F,
	};
	
    /** Called when the activity is first created. */
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
             
        setContentView(R.layout.main);
        
        // Runs after setContentView because SetValues looks up views from this layout; it shows
        // the default selection before any tap.
        SetValues();
        
     // Create an ArrayAdapter that will contain all list items
        ListView lvND = (ListView)findViewById(R.id.androidlist1);
        ArrayAdapter<String> filterAdapter = new ArrayAdapter<String>
        (this,  android.R.layout.simple_list_item_1,FilterSettings);
        lvND.setAdapter(filterAdapter);
        
 // Create an ArrayAdapter that will contain all list items
        ListView lvExposure = (ListView)findViewById(R.id.androidlist2);
        ArrayAdapter<String> shutterAdapter = new ArrayAdapter<String>
        (this,  android.R.layout.simple_list_item_1,ShutterSpeeds);
        lvExposure.setAdapter(shutterAdapter);
        
        // With text filtering the visible positions may not match array positions, which is why
        // the listeners look up the clicked label rather than using position directly.
        lvND.setTextFilterEnabled(true);
        lvND.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        		

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// indexOf returns the first matching label, so labels must stay unique for the
					// index to point at the right factor.
					activeFilter = Arrays.asList(FilterSettings).indexOf(parent.getItemAtPosition(position));
					SetValues();
					
				}
        	
        });
        
        lvExposure.setTextFilterEnabled(true);
        lvExposure.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        		

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					activeShutter = Arrays.asList(ShutterSpeeds).indexOf(parent.getItemAtPosition(position));
					SetValues();
					
				}
        	
        });
       
    }
    
    public void SetValues(){
    	TextView tvSelected = (TextView) findViewById(R.id.txtSelectedItems);
    	
    	
    	tvSelected.setText(FilterSettings[activeFilter] + " at " + ShutterSpeeds[activeShutter]);
    	
    	
    			
    			
    	// E.g. ND 3.0 (1000) at 1/30 (0.0333 s) gives about 33.3 seconds.
    	float newSeconds = FilterCalc[activeFilter] * ShutterCalc[activeShutter];
    		
            
            
            //Calculate Hours, minutes, seconds from Total Seconds
            int minutes = (int) newSeconds / 60;
            int hours = minutes / 60;
            int seconds = (int) newSeconds % 60;
            
            try {
                TextView tvHours = (TextView)findViewById(R.id.txtHoursMins);
                TextView tvSecs = (TextView)findViewById(R.id.txtSeconds);
                
                // Pattern "0" prints whole seconds only, e.g. 33.3 becomes "33".
                DecimalFormat my_formatter2 = new DecimalFormat("0");
                
               
                
  	            if(hours>0){
  	            	int newminutes = minutes - (hours*60); 
  	            	tvHours.setText(String.format("%dh %dm %ds", hours,newminutes,seconds));
  	            	tvSecs.setText(my_formatter2.format(newSeconds) + "\"");
  	            }
  	            else{
  	            	// Strictly between 1 and 60 shows seconds alone; exactly 1 second falls to the
  	            	// else branch and shows "0m 1s".
  	            	if(newSeconds<60 && newSeconds > 1){
  	            		tvHours.setText(String.format("%ds", seconds));
  	            		tvSecs.setText(my_formatter2.format(newSeconds) + "\"");
  	            	}else if(newSeconds < 1){
  	            		// Sub-second results are snapped to a standard shutter label instead of a
  	            		// decimal.
  	            		tvHours.setText(FormatFraction(newSeconds));
  	            		tvSecs.setText(FormatFraction(newSeconds) + "\"");
  	            	}else{
  	            		tvHours.setText(String.format("%dm %ds", minutes,seconds));
  	            		tvSecs.setText(my_formatter2.format(newSeconds) + "\"");
  	            	}
  	            	
  	            }
            }catch(Exception e) {
                }
        
    }
    
    /**
     * Tests thresholds in ascending order and returns the label of the first bound the value is
     * below, so each result maps to a nearby standard speed. E.g. ND 0.3 at 1/1000 gives 0.002,
     * which fails the 0.002 test and passes 0.00249, returning "1/500". Values of 1 or more return
     * an empty string.
     */
    private String FormatFraction(float flv){
    	return (flv<0.00015625) ? "1/8000":
    		(flv<0.00020000) ? "1/6400":
    		(flv<0.0002500) ? "1/5000":
    		(flv<0.0003) ? "1/4000":
    		(flv<0.00039999) ? "1/3200":
    		(flv<0.0005) ? "1/2500":
    		(flv<0.00061) ? "1/2000":
    		(flv<0.00079) ? "1/1600":
    		(flv<0.001) ? "1/1250":
    		(flv<0.0012) ? "1/1000":
    		(flv<0.0015625) ? "1/800":
    		(flv<0.002) ? "1/640":
    		(flv<0.00249) ? "1/500":
    		(flv<0.003125) ? "1/400":
    		(flv<0.004) ? "1/320":
    		(flv<0.00499) ? "1/250":
    		(flv<0.00625) ? "1/200":
    		(flv<0.008) ? "1/160":
    		(flv<0.0099) ? "1/125":
    		(flv<0.0125) ? "1/100":
    		(flv<0.01599) ? "1/80":
    		(flv<0.019999) ? "1/60":
    		(flv<0.024) ? "1/50":
    		(flv<0.0333333333) ? "1/40":
    		(flv<0.03999) ? "1/30":
    		(flv<0.05) ? "1/25":
    		(flv<0.0666666667) ? "1/20":
    		(flv<0.0769230769 ) ? "1/15":
    		(flv<0.1) ? "1/12":
    		(flv<0.125) ? "1/10":
    		(flv<0.1499) ? "1/8":
    		(flv<0.2) ? "1/6":
    		(flv<0.25) ? "1/5":
    		(flv<0.333333333) ? "1/4" :
    		(flv<0.4) ? "0\"3":
    		(flv<0.5) ? "0\"4" :
    		(flv<0.6) ? "0\"5" :
    		(flv<0.8) ? "0\"6":
    		(flv<1) ? "0\"8":
    		"" ;
    	}
    
    
    
}
