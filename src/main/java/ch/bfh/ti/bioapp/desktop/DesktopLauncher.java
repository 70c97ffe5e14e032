/*
 * Starts the desktop build of the game in a fixed-size window that is worked out from the primary
 * monitor's display mode. The window is 70% of the monitor, with its aspect ratio held between 4:3
 * and 16:10, and is then centred on the screen. Any command-line argument replaces the size with
 * 480 by 800. The sizes are printed to standard output. An exception thrown while the application
 * is created is printed and also appended to an error log file.
 */
package ch.bfh.ti.bioapp.desktop;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.HdpiMode;

public class DesktopLauncher {
	
	public static void main (String[] arg) {
	    Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
	    config.setResizable(false);
	    config.setHdpiMode(HdpiMode.Pixels);
	    config.setWindowIcon(Assets.APP_ICON_32x32);
	    	    
	    double monitorScreenWidth = Lwjgl3ApplicationConfiguration.getDisplayMode().width;
	    double monitorScreenHeight = Lwjgl3ApplicationConfiguration.getDisplayMode().height;
	    int i_config_width = 0;
	    int i_config_height = 0;
	    // A 1920x1080 monitor gives a ratio of about 1.78, which takes the wider-than-16:10 branch
	    // below.
	    float monitorScreenFactor =  (float)(monitorScreenWidth / monitorScreenHeight);
	    
	    float oldMonitorFactor = 4f / 3f; 
	    float newerMonitorFactor = 16f / 10f;
	    float zoomfactor =  0.7f; 
	    
	    // Ratios exactly equal to 4:3 or 16:10 keep their shape. Both axes are scaled, and because
	    // 0.7f is slightly below 0.7, the truncated results tend to come out one pixel short.
	    if(monitorScreenFactor == oldMonitorFactor || monitorScreenFactor == newerMonitorFactor) 
	    {
	    	i_config_width = (int) (monitorScreenWidth * zoomfactor);
	    	i_config_height = (int) (monitorScreenHeight * zoomfactor);
	    }
	    else 
	    {
	    	if(monitorScreenFactor < oldMonitorFactor) 
	    	{
	    		// Narrower than 4:3: width drives and height follows at 4:3, so 1280x1024 gives
	    		// 895x671.
	    		i_config_width = (int) (monitorScreenWidth * zoomfactor);
	        	i_config_height = (int) (i_config_width / oldMonitorFactor);
	    	}
	    	else //>
	    	{
	    		if(monitorScreenFactor > newerMonitorFactor) 
		    	{
		    		// Wider than 16:10: height drives and width follows at 16:10, so 1920x1080
		    		// gives 755 high and 1208 wide.
		    		i_config_height = (int) (monitorScreenHeight * zoomfactor);
		        	i_config_width = (int) (i_config_height * newerMonitorFactor);
		    	}
	    		else
	    		{
	    			// Between 4:3 and 16:10: width drives at 16:10, with a height-driven fallback
	    			// if the derived height would not fit the monitor.
	    			i_config_width = (int) (monitorScreenWidth * zoomfactor);
		        	i_config_height = (int) (i_config_width / newerMonitorFactor);
		        	if(i_config_height > monitorScreenHeight)
		        	{
		        		i_config_height = (int) (monitorScreenHeight * zoomfactor);
		    	    	i_config_width = (int) (i_config_height * newerMonitorFactor);
		        	}
	    		}
	    	}
	    }

	    
	    
	    // The window is centred using integer halves. For 1208x755 on 1920x1080 this gives x = 960
	    // - 604 = 356 and y = 540 - 377 = 163.
	    int i_windowPositionX = (int) ((monitorScreenWidth/2) - i_config_width/2);
	    int i_windowPositionY = (int) ((monitorScreenHeight/2) - i_config_height/2);
	    
	    config.setWindowPosition(i_windowPositionX,i_windowPositionY);
	        
	    // This override comes after the position is set, so the window is still placed using the
	    // monitor-derived size.
	    if(arg.length > 0) 
	    {
	    	i_config_width = 480;
	    	i_config_height = 800;	//Normale width and height for mobile screens
	    	System.out.println("We override width and height with 480 and 800 -> mobile style");
	    }
	    else
	    {
	    	System.out.println("No width and height override");
	    }
	    
	    config.setWindowedMode(i_config_width,i_config_height);
	    
	    
	    System.out.println("****** Infos about Screen resolution and configured width and height ******");
	    System.out.println("Screen width: " + monitorScreenWidth);
	    System.out.println("Screen height: " + monitorScreenHeight);
	    System.out.println("Screen height: " + monitorScreenHeight);
	    System.out.println("Config width: " + i_config_width); 
	    System.out.println("Config height: " + i_config_height);
	    System.out.println("Screen width : config width =: " +  (monitorScreenWidth / i_config_width));
	    System.out.println("Screen height : config height =: " + (monitorScreenHeight / i_config_height));
	    System.out.println("************");
		
		try 
		{
			new Lwjgl3Application(new BioApp(), config);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			// The log file is opened in append mode, so earlier entries are kept.
			FileHandle logFile = Gdx.files.external(Assets.getDesktopStoragePath() + "error_log.txt");
			logFile.writeString(e.toString(), true);
			logFile.writeString("\n", true);
		
		}
		
	}
}
