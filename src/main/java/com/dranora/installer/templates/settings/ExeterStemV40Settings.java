/*
 * Before installing, checks whether the older "Exeter Stem 5d40" template is recorded in the
 * registry and present on disk, then applies its action code, returning false when installation
 * should stop. Each call to checkIncompatibleTemplates rebuilds the name-to-action map. The loop
 * stores the current name and file in fields that the private action helpers read, so those
 * helpers depend on being called from inside it.
 */
package com.dranora.installer.templates.settings;

import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.UiUtilities;

import java.io.File;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.TreeMap;

public class ExeterStemV40Settings implements BuildSettings
{
   static final String DISPLAY_NAME = "Stryker Exeter Stem V40";
   static final String PROMPT_MSG_TITLE = 
      "Incompatible e-Template Found.";
   static final String PROMPT_REMOVE_MSG = "An incompatible e-Template was found.  Please remove the old template before installing the new one.";
   static final String PROMPT_NO_INSTALL_MSG = "Can not install this e-Template over exisiting.";
   
   private static final LocaleTranslator mLocale = new LocaleTranslator(".properties");
   
   /**
    * Holds template names mapped to BuildSettings action codes. It is built only by
    * createIncompatibleTemplateList and is null before the first check.
    */
   private TreeMap mTemplateList;
   private String mRegistryKey;
   private String mTemplateName;
   private File mTemplateFile;
      
   public void createIncompatibleTemplateList()
   {
      mTemplateList = new TreeMap();
      mTemplateList.put("Exeter Stem 5d40", new Integer(PROMPT_CONTINUE));
   }
      
   public boolean checkIncompatibleTemplates(String regkey)
   {
      // The result is true when nothing listed is registered. Every template that reaches an
      // action overwrites it, so with more entries only the last action counts.
      boolean checkRemoved = true;
      mRegistryKey = regkey;
      createIncompatibleTemplateList();
      String templateName;
      String regValue;
      Iterator iterator = mTemplateList.keySet().iterator();
      while(iterator.hasNext())
      {
         templateName = (String)iterator.next();
         mTemplateName = templateName;
         Integer actionType = 
            (Integer)mTemplateList.get(templateName);
         // A null result means the template is not recorded under regkey, so nothing on disk is
         // examined for it.
         regValue = winOS.queryWindowsRegistry(regkey, templateName);
         if(regValue != null)
         {
            // The Templates folder sits under the OrthoHome value; a missing value turns into a
            // path starting with the text null through concatenation.
            regValue = winOS.queryWindowsRegistry(regkey, "OrthoHome");
            mTemplateFile = new File(regValue + "\\Templates\\" +
               templateName + ".ovt");
            if(mTemplateFile.exists())
            {
               if(actionType.intValue() == NO_INSTALL)
               {
                  checkRemoved = noInstall();
               }
               else if(actionType.intValue() == AUTO_REMOVE)
               {
                  checkRemoved = deleteTemplate();
               }
               else if(actionType.intValue() == PROMPT_REMOVE)
               {
                  checkRemoved = promptRemove();
               }
               else if(actionType.intValue() == PROMPT_CONTINUE)
               {
                  checkRemoved = promptContinue();
               }
            }
            else
            {
               // The template is registered but its file is absent, so the entry is marked
               // uninstalled and checkRemoved is not changed.
               winOS.replaceWindowsRegistry(regkey, templateName, "uninstalled");
            }
         }
      }
      
      return checkRemoved;
   }
   
   private boolean noInstall()
   {
      UiUtilities.noteError(mLocale.getString("Can_not_install_template"), 
         mLocale.getString("Cancel_Installation"));
      return false;
   }
   
   private boolean deleteTemplate()
   {
      // The registry is marked before the file is deleted, and the outcome of File.delete is
      // discarded, so this reports true even if deletion fails.
      winOS.replaceWindowsRegistry(mRegistryKey, mTemplateName, "uninstalled");
      mTemplateFile.delete();
      return true;
   }

   private boolean promptRemove()
   {
      boolean removeTemplate = UiUtilities.ask(
         MessageFormat.format(mLocale.getString("Incompatible_Template"), mTemplateName),
         mLocale.getString("Template_Incompatibility."),
         mLocale.getString("Remove_Template"), mLocale.getString("Cancel_Installation"));
      if(removeTemplate)
      {
         deleteTemplate();
      }     
      return removeTemplate;
   }
   
   private boolean promptContinue()
   {
      boolean installTemplate = UiUtilities.ask(
         MessageFormat.format(mLocale.getString("Incompatible_Template"), mTemplateName),
         mLocale.getString("Template_Incompatibility."),
         mLocale.getString("Continue_Installation"), mLocale.getString("Cancel_Installation"));
      if(installTemplate)
      {
         // This runs only when the user chose to continue. Remove or keep, the method still
         // returns true; the answer only decides whether the file is deleted.
         boolean removeTemplate = UiUtilities.ask(mLocale.getString("To_do_with_incompatible_template"), 
            mLocale.getString("Template_Incompatibility."),
            mLocale.getString("Remove_Template"), mLocale.getString("Keep_Template"));
         if(removeTemplate)
         {
            deleteTemplate();
         }
         installTemplate = true;
      }
      return installTemplate;
   }

}
