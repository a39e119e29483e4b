/*
 * Opens a store page for a link kept in a string resource and picks the store by device. Amazon
 * devices get an Amazon link, and an alternate store gets its own link when DeviceCheck reports
 * one. Other devices get a Google Play market URI with a web URL beside it.
 */
package com.dradaza.wallpaper.hd.background;

import android.content.Context;
import android.widget.Toast;

public class GoogleplayFirstLink {
	
	public void runIntent(Context mContext){
		String googleplayLink = mContext.getApplicationContext().getResources().getString(R.string.Googleplay_1616315965_4bb400f2c9_sublink); 
		if (DeviceCheck.isAmazonDevice()) {
			String amazonLink= DeviceCheck.toAmazonLink(googleplayLink);
			// An empty conversion means there is no Amazon equivalent, so only a toast is shown.
			if (amazonLink.length() > 0) {
				DeviceCheck.openMarketLink(mContext, "amzn://apps/" + amazonLink, "http://www.amazon.com/gp/mas/dl/" + amazonLink);
			} else {
				Toast.makeText(mContext, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if (DeviceCheck.usesAlternateStore()) {
			String appLink = DeviceCheck.getAlternateStoreLink(mContext, googleplayLink);
			if(appLink!=null&&!appLink.equals("")){
			DeviceCheck.openMarketLink(mContext, appLink, appLink);
			};
		
		} else {
	            String backupUrl = "http://play.google.com/store/";                        
	            if (googleplayLink.startsWith("details?") || googleplayLink.startsWith("developer?")) {
	                backupUrl += "apps/" + googleplayLink;
	            } else if(googleplayLink.startsWith("dev?")){
	            	backupUrl = "https://play.google.com/store/apps/" + googleplayLink;
	            }else{
	            	backupUrl += googleplayLink;
	            }
	            DeviceCheck.openMarketLink(mContext, "market://" + googleplayLink, backupUrl);
		}
	
	}
}
