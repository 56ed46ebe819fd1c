package com.dranora.installer.templates.settings;

import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.UiUtilities;

import java.io.File;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.TreeMap;

/**
 *
 * <p>Description: Checks for templates that are incompatible with the
 * Exeter X-change Stem V40 template.</p>
 */
public class ExeterXchangeStemV40Settings implements BuildSettings {
   /**
    * Same text as this template's key in TemplatesConfig, so the two must stay identical.
    */
   static final String DISPLAY_NAME = "Stryker Exeter X-change Stem V40";
   static final String PROMPT_MSG_TITLE = "Incompatible Template Found.";
   static final String PROMPT_REMOVE_MSG =
      "An incompatible Template was found.  "
      + "Please remove the old template before installing the new one.";
   static final String PROMPT_NO_INSTALL_MSG =
      "Can not install this Template over exisiting.";

   /**
    * Static, so one translator is shared by every instance of these settings.
    */
   private final static LocaleTranslator mLocale =
      new LocaleTranslator(".properties");
   private TreeMap mTemplateList;
   private String mRegistryKey;
   private String mTemplateName;
   private File mTemplateFile;

   /**
    * Builds the list of incompatible templates together with the
    * action to take for each one.
    *
   */
   public void createIncompatibleTemplateList() {
      // Rebuilt on each check, so nothing carries over from an earlier call.
      mTemplateList = new TreeMap();
      // PROMPT_CONTINUE asks whether to continue, then whether to keep the old template.
      mTemplateList.put("Exeter X-change Stem 5d40", new Integer(PROMPT_CONTINUE));
   }

   /**
    * Check for incompatible templates.  If an incompatible template is
    * found it is handled by its action: NO_INSTALL refuses the installation,
    * AUTO_REMOVE deletes the template, PROMPT_REMOVE asks to remove it and
    * PROMPT_CONTINUE asks whether to continue and whether to keep it.
    *
    * @param registryKey the registryKey of this installation.
    *
    * @return true install can continue, false installation terminated.
   */
   public boolean checkIncompatibleTemplates(String registryKey) {
      boolean install = true;
      mRegistryKey = registryKey;

      // Fills mTemplateList, which the loop below needs; the loop fails with a
      // NullPointerException if this call is removed.
      createIncompatibleTemplateList();
      Iterator it = mTemplateList.keySet().iterator();
      while (it.hasNext()) {
         // Kept in fields because the action helpers read mTemplateName, mTemplateFile and
         // mRegistryKey instead of taking parameters.
         mTemplateName = (String)it.next();
         Integer action = (Integer)mTemplateList.get(mTemplateName);

         // A non-null value means the incompatible template was registered under this
         // installation's key.
         String checkRegistry = winOS.queryWindowsRegistry(registryKey
                                                           , mTemplateName);
         if (checkRegistry != null) {
            String installDirectory = winOS.queryWindowsRegistry(registryKey
                                                                 , "OrthoHome");
            // Built from the OrthoHome value, for example "C:\OV" gives "C:\OV\Templates\Exeter
            // X-change Stem 5d40.ovt".
            mTemplateFile = new File(installDirectory + "\\Templates\\"
                                     + mTemplateName + ".ovt");
            if (mTemplateFile.exists()) {
               // Each template found on disk overwrites install, so the result is the one from the
               // last template handled. An unknown action code leaves it unchanged.
               if (action.intValue() == NO_INSTALL) {
                  install = noInstall();
               } else if (action.intValue() == AUTO_REMOVE) {
                  install = deleteTemplate();
               } else if (action.intValue() == PROMPT_REMOVE) {
                  install = promptRemove();
               } else if (action.intValue() == PROMPT_CONTINUE) {
                  install = promptContinue();
               }
            } else {
               // Registered but no file on disk, so the entry is only marked "uninstalled".
               winOS.replaceWindowsRegistry(registryKey, mTemplateName
                                            , "uninstalled");
            }
         }
      }
      return install;
   }

   /**
    * NO_INSTALL: shows the error and always refuses the installation.
    */
   private boolean noInstall() {
      UiUtilities.noteError(mLocale.getString("Can_not_install_template")
                          , mLocale.getString("Cancel_Installation"));
      return false;
   }

   /**
    * AUTO_REMOVE: the registry entry is marked before the file is removed. The delete result is not
    * checked, and the method always returns true.
    */
   private boolean deleteTemplate() {
      winOS.replaceWindowsRegistry(mRegistryKey, mTemplateName, "uninstalled");
      mTemplateFile.delete();
      return true;
   }

   /**
    * PROMPT_REMOVE: the installation continues only when the user chooses to remove. Cancelling returns
    * false and keeps the template.
    */
   private boolean promptRemove() {
      boolean prompt = UiUtilities.ask(MessageFormat.format(
        mLocale.getString("Incompatible_Template"), mTemplateName)
      , mLocale.getString("Template_Incompatibility.")
      , mLocale.getString("Remove_Template")
      , mLocale.getString("Cancel_Installation"));
      if (prompt) {
         deleteTemplate();
      }
      return prompt;
   }

   /**
    * PROMPT_CONTINUE: cancelling at the first dialog stops the installation. After choosing to continue,
    * either answer to the second dialog continues.
    */
   private boolean promptContinue() {

      boolean prompt = UiUtilities.ask(MessageFormat.format(
        mLocale.getString("Incompatible_Template"), mTemplateName)
      , mLocale.getString("Template_Incompatibility.")
      , mLocale.getString("Continue_Installation")
      , mLocale.getString("Cancel_Installation"));

      if (prompt) {
         prompt = UiUtilities.ask(
           mLocale.getString("To_do_with_incompatible_template")
         , mLocale.getString("Template_Incompatibility.")
         , mLocale.getString("Remove_Template")
         , mLocale.getString("Keep_Template"));

         if (prompt) {
            deleteTemplate();
         }
         // Reset so that keeping the template still lets the installation proceed.
         prompt = true;
      }
      return prompt;
   }
}
