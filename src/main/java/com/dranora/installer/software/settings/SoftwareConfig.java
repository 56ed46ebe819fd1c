/*
 * Maps build key strings to the settings object for each build and answers per-build questions by
 * delegating to that object. The constructor fills a TreeMap once with one BuildSettings subclass
 * instance per key. getBuildKeyIterator lets a caller walk the keys. Every other public method
 * takes one of those keys, looks up its object, casts it to BuildSettings and returns the matching
 * getter's result unchanged. No method here adds or removes entries after construction.
 */
package com.dranora.installer.software.settings;

import com.dranora.installer.utils.VersionIndentification;

import java.util.Iterator;
import java.util.TreeMap;

public class SoftwareConfig {

	/**
	 * Raw TreeMap, so values come back as Object and each getter has to cast them to
	 * BuildSettings; keys are kept in String sort order, not in the order the constructor puts
	 * them.
	 */
	TreeMap   mContents = new TreeMap();		// build key  to   BuildSettings
	VersionIndentification mVersion;

	/**
	 * Registers one settings object per build key. Keys are case-sensitive, so a lookup of wk
	 * finds nothing. TreeMap.put replaces an existing value, so reusing a key would drop the
	 * earlier object. A new build is reachable by the getters only once it has a put here.
	 */
	public SoftwareConfig()
	{
		mContents.put("STD", new STD_Settings());
		mContents.put("ST3", new ST3_Settings());
		mContents.put("SD3", new SD3_Settings());
		mContents.put("WK",  new WK_Settings());
		mContents.put("WK3", new WK3_Settings());
		mContents.put("WK4", new WK4_Settings());
		mContents.put("OVD", new OVD_Settings());
		mContents.put("DEM", new DEM_Settings());
		mContents.put("DM3", new DM3_Settings());
		mContents.put("DM4", new DM4_Settings());
		mContents.put("DEV", new DEV_Settings());
	
		mContents.put("CEN", new CEN_Settings());
		mContents.put("DV",  new DV_Settings());
		mContents.put("MP",  new MP_Settings());
		mContents.put("OP",  new OP_Settings());
		mContents.put("MCK", new MCK_Settings());
	
		mContents.put("MW",  new MW_Settings());
		mContents.put("SIE", new SIE_Settings());
		mContents.put("SYN", new SYN_Settings());
		mContents.put("CSY", new CSY_Settings());
		mContents.put("EFM", new EFM_Settings());	
		mContents.put("IMP", new IMP_Settings());
		mContents.put("IPX", new IPX_Settings());
		mContents.put("AN",  new AN_Settings());
		mContents.put("RW",  new RW_Settings());
		mContents.put("PE",  new PE_Settings());
		mContents.put("VOX", new VOX_Settings());
		mContents.put("IS",  new IS_Settings());	
		mContents.put("ISD", new ISD_Settings());
		mContents.put("PR",  new PR_Settings());
		mContents.put("FUS", new FUS_Settings());
		mContents.put("AV",  new AV_Settings());
		mContents.put("PB",  new PB_Settings());
		mContents.put("CIV", new CIV_Settings());	
		mContents.put("IND", new IND_Settings());
		mContents.put("BCS", new BCS_Settings());
		mContents.put("KDK", new KDK_Settings());
		mContents.put("GE",  new GE_Settings());
		mContents.put("STR", new STR_Settings());	
		mContents.put("BMT", new BMT_Settings());
		mContents.put("ZIM", new ZIM_Settings());
		mContents.put("SN",  new SN_Settings());
		mContents.put("CPL", new CPL_Settings());
		mContents.put("ENC", new ENC_Settings());	
		mContents.put("DPY", new DPY_Settings());
		mContents.put("EPY", new EPY_Settings());
		
		mContents.put("CS",  new CS_Settings());	
		mContents.put("INT", new INT_Settings());
		mContents.put("GEN", new GEN_Settings());
		mContents.put("GDM", new GDM_Settings());
	}
	
	
	/**
	 * Yields keys in ascending String order, whatever the put order above: AN comes before AV, and
	 * DEM before DEV before DM3. The iterator is backed by the map's live key set.
	 */
	public Iterator  getBuildKeyIterator()
	{
		return mContents.keySet().iterator();
	}
	
	/**
	 * Same lookup pattern as every getter below. A key that was never put makes get return null,
	 * and the method call on that null throws NullPointerException. A null key makes TreeMap.get
	 * itself throw NullPointerException.
	 */
	public String getDisplayName(String buildKey)
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getDisplayName();
	}
	
	
	public String getInstallLocation(String buildKey)
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getInstallLocation();
	}
	
	public String getSupportEmail(String buildKey)
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getSupportEmail();
	}
	
	public String getSupportURL(String buildKey)
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getSupportURL();
	}
	
	public String getSupportTelephone(String buildKey)
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getSupportTelephone();
	}
	
	/**
	 * Passes the build's int flag through as is rather than turning it into a boolean; the VOX,
	 * WK, WK3, WK4 and ZIM classes all return INSTALL_TEMPALTES, set to 1.
	 */
	public int isTemplateInstaller(String buildKey)
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.isTemplateInstaller();
	}
	
	/**
	 * Returns the subclass's text untouched; for the VOX, WK, WK3, WK4 and ZIM builds that is the
	 * literal {KEY:JavaParameters}, with no substitution in this class.
	 */
	public String getLaunchLine(String buildKey) 
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getLaunchLine();
	}
	
	public String getJavaCommand(String buildKey)
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getJavaCommand();
	} 
	
	/**
	 * The caller's version is handed straight to the build. None of the VOX, WK, WK3, WK4 or ZIM
	 * classes override getJavaParameters, so for them the BuildSettings method answers.
	 */
	public String getJavaParameters(String buildKey, VersionIndentification version)
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getJavaParameters(version);
	}
	
	public String getJavaClassPath(String buildKey)  
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getJavaClassPath();
	}  // getJavaClassPath
	
	public int getDisplayImages(String buildKey)  
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getDisplayImages();
	}  // getDisplayImages
	
	public int getImageTypes(String buildKey)  
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getImageTypes();
	}  // getImageTypes

	public int getHideOnLaunch(String buildKey) 
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getHideOnLaunch();
	}  // getHideOnLaunch
	
	public int getFileLaunchType(String buildKey)  
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getFileLaunchType();
	}  // getFileLaunchType
	
	public String getMessageText(String buildKey)  
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getMessageText();
	}  // getMessageText
	
	public String getMemoryParameters(String buildKey)
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getMemoryParameters();
	}  // getMemoryParameters
	
	public int getMemoryMBMin(String buildKey)  
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getMemoryMBMin();
	}
	
	public int getMemoryMBMax(String buildKey)  
	{
     	BuildSettings build = (BuildSettings) mContents.get(buildKey);
		
      	return build.getMemoryMBMax();
	}	
}
