/*
 * Splits a count of seconds into hours, minutes and seconds and joins them with three fixed
 * separator strings.
 */
package app.worker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TimeFormatter {
    
    public static String format(int seconds) {
        int hour = 0; 
        int min=0; 
        int sec=0; 
        // Under one hour, for example, 125 gives 0, 2 and 5. Negative input gives negative minutes
        // and seconds.
        if(seconds<3600) 
        { 
            min=seconds/60; 

            sec=seconds%60; 
            if(sec==0)
            {
                sec =0;
            }
           
        } else { 
            hour=seconds/3600; 
            if(seconds%3600!=0) 
            { 

                // With a remainder of at least a minute, 3725 gives 1, 2 and 5. A remainder under
                // a minute, as in 3630, takes the else branch and gives 1, 0 and 30.
                if(seconds%3600>=60) 
                { 
                    min=(seconds%3600)/60; 
                    sec=(seconds%3600)%60; 

                    if(sec==0)
                    {
                        sec=0;
                    }

                } else {
                    // less than a minute past the full hour
                    sec=seconds%3600;
                }

            } 
        } 
        return hour + HexDecryptUtils.decrypt(new byte[]{}, 174) +
                min + Base64DecryptUtils.decrypt(new byte[]{}, 174)
                + sec + Base64DecryptUtils.decrypt(new byte[]{}, 78);
    }

}
