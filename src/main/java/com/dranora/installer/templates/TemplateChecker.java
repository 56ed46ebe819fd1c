/*
 * Deletes superseded template files from an installation folder once their replacements are
 * present there. The constructor fills a sorted map from each current template name to the one
 * older name it supersedes. checkAllTemplates walks every key and passes it, with the folder path,
 * to removeOldTemplate. That method looks the old name up again, appends ".ovt" to both names and
 * deletes the older file only when both files exist. The map is the only state and is complete
 * once construction ends, so either public method can be called right away and repeatedly.
 */
package com.dranora.installer.templates;

import java.io.File;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Maps current template names to the names of the older templates they
 * replace, and removes the older template files.
 */
public class TemplateChecker
{
	/**
	 * Keys and values are file names without the ".ovt" extension and are joined to the folder
	 * exactly as written, spaces included. The raw TreeMap keeps keys in String order, which is
	 * the order checkAllTemplates visits them.
	 */
	TreeMap mContents;

	// Constructor with template files names
	public TemplateChecker()
	{
		// The map is filled once here, and nothing else in the class adds or removes entries.
		mContents = new TreeMap();
		// Example: if "Dranora Generic Shell.ovt" exists in the folder, "Generic Cup.ovt" there
		// is deleted.
		mContents.put("Dranora Generic Shell", "Generic Cup");
		mContents.put("Dranora Generic Hip", "Generic Stem");
		// A key must never equal its value, because removeOldTemplate would then find the new file
		// present and delete that same file as the old one.
		mContents.put("Dranora Generic Knee", "Generic Knee");
		mContents.put("Dranora Generic Uni Knee",
			"Generic Unicompartmental Knee");

		mContents.put("Aesculap BiContact Cemented Hip",
			"BiContact Cemented");
		mContents.put("Aesculap BiContact Cementless Hip",
			"BiContact Cementless");
		mContents.put("Aesculap Plasma Cup", "Plasmacup SC");

		mContents.put("Biomet AGC2 Modular Knee", "AGC Primary Modular Knee");
		mContents.put("Biomet AGC2 Monoblock Knee",
			"AGC Primary Monoblock Knee");

		mContents.put("Biomet Answer Hip", "Answer");

		mContents.put("Biomet Bi-Metric Hip", "Bi-Metric Primary Hip");
		mContents.put("Biomet Bi-Metric X-Series Hip", "Bi-Metric X-Series");
		mContents.put("Biomet BiPolar Cup", "Bi-Polar Cup");

		mContents.put("Biomet M2a-38 Cup", "M2a-38 Cup");

		mContents.put("Biomet Mallory Head Cemented Hip",
			"Mallory-Head Cemented");
		mContents.put("Biomet Mallory Head Cementless Hip",
			"Mallory-Head Cementless");
		mContents.put("Biomet Mallory Head Radial Shell",
			"Mallory Head Radial Shell");

		mContents.put("Biomet Maxim Knee", "Maxim Total Knee");

		mContents.put("Biomet Oxford 3 Knee", "Oxford Phase 3 Knee");

		mContents.put("Biomet Stanmore Hip", "Stanmore Hip");

		mContents.put("Biomet Taperloc Cementless Hip", "Taperloc Hip");

		mContents.put("Biomet Universal Ringloc Cup", "Universal Ringloc");

		mContents.put("Biomet Vision Cemented Hip", "Vision Cemented Hip");
		mContents.put("Biomet Vision Pressfit Hip", "Vision Press-Fit");

		mContents.put("Centerpulse Alloclassic Shell", "Alloclassic Cup");
		mContents.put("Centerpulse Alloclassic SL Hip", "Alloclassic SL Stem");
		mContents.put("Centerpulse Allofit Hip", "Allofit Cup");

		mContents.put("Centerpulse CLS 135 Hip", "CLS 135 Stem");

		mContents.put("Centerpulse CLS 145 Hip", "CLS 145 Stem");

		mContents.put("Centerpulse Innex Fixed Bearing Knee",
			"Innex Fixed Bearing Knee");
		mContents.put("Centerpulse Innex Mobile Bearing Knee",
			"Innex Mobile Bearing Knee");

		mContents.put("Centerpulse Low Profile Cup", "Low Profile Cup");

		mContents.put("Centerpulse Muller Hip", "Muller Straight Stem");

		mContents.put("Depuy C-Stem Hip", "C-Stem");

		mContents.put("Depuy Charnley Cup", "Charnley Cup");
		mContents.put("Depuy Charnley Stem", "Charnley Stem");
		mContents.put("Depuy Corail Hip", "Corail");

		mContents.put("Depuy Duraloc Cup", "Duraloc");

		mContents.put("Depuy LCS Mobile Bearing Knee",
			"LCS Mobile Bearing Knee");

		mContents.put("Depuy PFC Sigma CR Knee", "PFC Sigma CR Knee");

		mContents.put("Depuy Pinnacle Cup", "Pinnacle");

		mContents.put("Depuy Prodigy Hip", "Prodigy Stem");

		mContents.put("Depuy S-ROM Hip", "S-ROM");

		mContents.put("Depuy Solution Hip", "Solution");

		mContents.put("Depuy Summit Hip", "Summit");

		mContents.put("Depuy Tri-Lock Hip", "TriLock Stem");

		mContents.put("Encore Foundation Knee", "Foundation");

		mContents.put("Encore Linear Hip", "Linear Hip");
		mContents.put("Encore Revelation Hip", "Revelation Hip");

		mContents.put("Link Lubinus Eccentric Cup", "Lubinus Eccentric Cup");
		mContents.put("Link Lubinus SPII Hip", "Lubinus SPII");

		mContents.put("Smith & Nephew Echelon Primary Hip",
			"Echelon Primary");
		mContents.put("Smith & Nephew Genesis II Knee", "Genesis II");
		mContents.put("Smith & Nephew Reflection All-Poly Cup",
			"Reflection All Poly");
		mContents.put("Smith & Nephew Reflection Porous Coated ",
			"Reflection Porous Coated");
		mContents.put("Smith & Nephew Spectron Hip", "Spectron Hip");
		mContents.put("Smith & Nephew Synergy Cemented Hip",
			"Synergy Cemented");
		mContents.put("Smith & Nephew Synergy Cementless Hip",
			"Synergy Cementless");

		mContents.put("Stryker ABGII Cemented Stem", "ABG II Cemented Stem");
		mContents.put("Stryker ABGII Cementless Stem", "ABG II Cementless Stem");

		mContents.put("Stryker ABGII Cup", "ABG II Cup");

		mContents.put("Stryker Accolade TMZF Hip", "AccoladeTMZF Stem");

		mContents.put("Stryker Contemporary Flanged Cup",
			"Contemporary Flanged Cup");
		mContents.put("Stryker Contemporary Hooded Cup",
			"Contemporary Hooded Cup");

		mContents.put("Stryker Duracon Knee", "Duracon");

		// Each key holds one old name, and a second put with the same key would replace the first,
		// so each Exeter variant gets its own key.
		mContents.put("Stryker Exeter 5d40 Primary Stem", "Exeter Stem");
		mContents.put("Stryker Exeter 5d40 X-Change Stem",
			"Exeter X-change Stem");
		mContents.put("Stryker Exeter Cup", "Exeter Shell");
		mContents.put("Stryker Exeter V40 Primary Stem", "Exeter Stem V40");
		mContents.put("Stryker Exeter V40 X-Change Stem",
			"Exeter X-change Stem V40");

		mContents.put("Stryker Kinemax Knee", "Kinemax Total Knee");

		mContents.put("Stryker Meridian Hip", "Meridian");

		mContents.put("Stryker Omnifit Hip", "OmniFit Stem");

		mContents.put("Stryker Scorpio CR Knee", "Scorpio Total Knee");

		mContents.put("Stryker Securfit Cup", "SecureFit Cup");
		mContents.put("Stryker Securfit HA Hip", "SecurFitHA Stem");
		mContents.put("Stryker Securfit Plus Hip", "Secur-Fit Plus");

		mContents.put("Stryker Trident Cup", "Trident Cup");

		mContents.put("Zimmer CPT Hip", "CPT 12-14 Hip");

		mContents.put("Zimmer Miller Galante Knee", "Miller Galante");

		mContents.put("Zimmer Nexgen CR Knee", "Nexgen CR");
		mContents.put("Zimmer Nexgen CRA Knee", "Nexgen CRA");
		mContents.put("Zimmer Nexgen LCCK Knee", "Nexgen LCCK");
		mContents.put("Zimmer Nexgen LPS Knee", "Nexgen LPS");
		mContents.put("Zimmer Nexgen LPS-Flex Knee", "Nexgen LPS Flex");

		mContents.put("Zimmer Trilogy Cup", "Trilogy Cup");

		mContents.put("Zimmer Versys Beaded Fullcoat Hip",
			"VerSys Beaded Fullcoat Plus Hip");
		mContents.put("Zimmer Versys Beaded Midcoat Hip",
			"VerSys Beaded MidCoat Hip");
		mContents.put("Zimmer Versys Cemented Hip",
			"VerSys Cemented Hip");
		mContents.put("Zimmer Versys Cemented LD-Fx Hip",
			"VerSys Cemented ld-fx Hip");
		mContents.put("Zimmer Versys FM Midcoat Hip",
			"VerSys Fiber Metal MidCoat Hip");
		mContents.put("Zimmer Versys FM Taper Hip",
			"VerSys Fiber Metal Taper Hip");
		mContents.put("Zimmer Versys Pressfit LD-Fx Hip",
			"VerSys Pressfit ld-fx Hip");

		mContents.put("Zimmer ZMR Hip", "ZMR");

	}

	//	Iterate through Treemap to check for old templates
	public void checkAllTemplates(String installationPath)
	{
		// Every key is processed independently with the same folder. Nothing stops the loop early,
		// and a missing or undeletable file just leaves that pair in place.
		for (Iterator iter = mContents.keySet().iterator(); iter.hasNext();) {
			Object key = iter.next();
			// toString on a String key returns the key itself, and every key put in the
			// constructor is a String.
			removeOldTemplate(key.toString(), installationPath);
		}
	}

	//	Removing the old template if the new one is present in the same directory
	public void removeOldTemplate(String templateName, String installationPath)
	{
		// Returns null for a name that is not a key, since this public method may be given any
		// name; the null check below then skips deletion.
		String oldName = (String) mContents.get(templateName);
		// The name becomes a child of installationPath, so "Zimmer ZMR Hip" names the file Zimmer
		// ZMR Hip.ovt inside that folder.
		File newTemplateFile = new File(installationPath, 
			new StringBuffer().append(templateName).append(".ovt").toString());
		// Both conditions are required: if the new file is absent, the old one is kept, so the
		// folder does not lose its only version of that template.
		if (newTemplateFile.exists() && oldName != null) {
			File oldTemplateFile = new File(installationPath, 
				new StringBuffer().append(oldName).append(".ovt").toString());
			if (oldTemplateFile.exists()) {
				// The boolean from File.delete is ignored, so a failed delete is not reported to
				// the caller.
				oldTemplateFile.delete();
			}
		}
	}
}
