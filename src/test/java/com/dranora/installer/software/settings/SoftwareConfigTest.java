/*
 * Queries SoftwareConfig by build code for the display name, Java launch parameters, class path
 * and memory flags, comparing against constants from the settings classes where they exist.
 */
package com.dranora.installer.software.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranora.installer.utils.VersionIndentification;

import org.junit.jupiter.api.Test;

class SoftwareConfigTest {

    SoftwareConfig config = new SoftwareConfig();

    @Test
    void answersForStrykerEndoscopy() {
        assertEquals("Stryker Endoscopy", config.getDisplayName("EPY"));
        assertEquals("{KEY:MemoryParameters} -cp {KEY:UpdateJar}{KEY:LanguagesJar}{KEY:JavaClassPath}{KEY:ExternalLibs} com.dranora.ortho.DranoRa",
            config.getJavaParameters("EPY", new VersionIndentification("4.1.2_EPY")));
    }

    @Test
    void oneshotBuildsAddTheFlagAndCentricityHasItsOwnLine() {
        VersionIndentification version = new VersionIndentification("4.1.2");
        // ISD appends -ONESHOT after the main class, while CEN drops the update and languages jars
        // and puts VB_PARAMETERS before the class.
        assertTrue(config.getJavaParameters("ISD", version).endsWith("{KEY:ExternalLibs} com.dranora.ortho.DranoRa -ONESHOT"));
        assertEquals("{KEY:MemoryParameters} -cp {KEY:JavaClassPath}{KEY:ExternalLibs} " + CEN_Settings.VB_PARAMETERS
            + " com.dranora.ortho.DranoRa", config.getJavaParameters("CEN", version));
        assertEquals(BuildSettings.DEFAULT_CLASSES + ";Lib\\vbjorb.jar;Lib\\lm.jar;Lib\\vbsec.jar", config.getJavaClassPath("CEN"));
    }

    @Test
    void memoryGrowsForDicomImages() {
        // ISD gets the larger heap, 300m to 600m; CEN and BCS stay at 200m to 400m.
        assertEquals("-Xms300m -Xmx600m", config.getMemoryParameters("ISD"));
        assertEquals("-Xms200m -Xmx400m", config.getMemoryParameters("CEN"));
        assertEquals("-Xms200m -Xmx400m", config.getMemoryParameters("BCS"));
    }

    @Test
    void serverClassPathUsesSlashesAndCommas() {
        // The server class path uses forward slashes and ends each entry with a comma, unlike the
        // semicolon and backslash form of getJavaClassPath.
        String classPath = new STD_Settings().getServerClassPath();
        assertTrue(classPath.startsWith("DranoRa.jar,Lib/activation.jar,Lib/clibwrapper_jiio.jar,"));
        assertTrue(classPath.endsWith(",Lib/flexlm.jar,"));
    }
}
