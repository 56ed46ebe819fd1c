package com.dranora.installer.templates.settings;

import java.util.Iterator;
import java.util.TreeMap;

/**
 *
 * <p>Title: TemplatesConfig</p>
 * <p>Description: This class stores the BuildSettings of each supported
 * template, which know the template's incompatibilities with other
 * Exeter templates.</p>
 */
public class TemplatesConfig {

   /**
    * Maps a template display name to the BuildSettings that knows its incompatibilities.
    */
   TreeMap mContents;

   public TemplatesConfig() {
      mContents = new TreeMap();
      mContents.put("Stryker Exeter Stem", new ExeterStemSettings());
      mContents.put("Stryker Exeter Stem V40", new ExeterStemV40Settings());
      mContents.put("Stryker Exeter X-change Stem"
                    , new ExeterXchangeStemSettings());
      mContents.put("Stryker Exeter X-change Stem V40"
                    , new ExeterXchangeStemV40Settings());
   }

   /**
    * Returns an iterator through the list of supported templates
    * @return an iterator through the list of supported templates.
    */
   public Iterator getBuildKeyIterator() {
      // Keys come back in alphabetical order because the map is a TreeMap.
      return mContents.keySet().iterator();
   }

   /**
    * Check for incompatibilities between the querying and other templates.
    * @param displayVersion an identifier for the current template
    * @param registryKey the registry key of this installation
    * @return true if the installation can continue; false otherwise.
    */
   public boolean checkIncompatibleTemplates(String displayVersion
                                           , String registryKey) {
      // displayVersion must match one of the four keys exactly. An unknown name gives null here
      // and a NullPointerException on the next line.
      BuildSettings settings = (BuildSettings)mContents.get(displayVersion);
      return settings.checkIncompatibleTemplates(registryKey);
   }
}
