/*
 * Holds the shared registry key paths and the four action codes that implementors assign to
 * incompatible templates, and declares the check method that installers call.
 */
package com.dranora.installer.templates.settings;

import com.valbeza.runtime.WindowsOS;

public interface BuildSettings 
{
   static final String PRIMARY_PRODUCT_KEY = 
      "HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique";
      
   static final String PRIMARY_UNINSTALL_KEY =
      "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
      
   static final int NO_INSTALL = 1;
   static final int AUTO_REMOVE = 2;
   static final int PROMPT_REMOVE = 3;
   static final int PROMPT_CONTINUE = 4;
   /**
    * Interface fields are implicitly static, so every implementor uses this one WindowsOS
    * instance.
    */
   static WindowsOS winOS = new WindowsOS();
      
   public boolean checkIncompatibleTemplates(String regkey);

}
