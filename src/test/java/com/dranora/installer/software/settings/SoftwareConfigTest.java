package com.dranora.installer.software.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
}
