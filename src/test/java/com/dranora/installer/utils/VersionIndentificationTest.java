/*
 * Pins how a version string is parsed into version numbers, a release type with its number, a
 * build type and server or demo suffixes. It also pins the two comparisons and the class path
 * derived from the version. Each test builds instances from literal strings and checks accessors
 * and toString.
 */
package com.dranora.installer.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VersionIndentificationTest {

    @Test
    void parsesVersionReleaseAndBuildType() {
        VersionIndentification alpha = new VersionIndentification("3.2.1a1");
        assertEquals("3.2.1 alpha 1_STD", alpha.toString());
        assertTrue(alpha.isAlpha());

        VersionIndentification demo = new VersionIndentification("4.0.0_DEM");
        assertEquals("DEM", demo.getBuildType());
        assertTrue(demo.isFinal());
        assertTrue(demo.isDemo());

        // In 2.1.2fc1_ISD-S, fc reads as final candidate, _ISD is the build type and -S marks a
        // server; the expected toString has no -S.
        VersionIndentification server = new VersionIndentification("2.1.2fc1_ISD-S");
        assertEquals("2.1.2 final candidate 1_ISD", server.toString());
        assertTrue(server.isCandidate());
        assertTrue(server.isServer());
        assertFalse(server.isDemo());
    }

    @Test
    void compareToIsAtLeast() {
        VersionIndentification v213 = new VersionIndentification("2.1.3");
        // compareTo answers "at least": true for 3.0.0 and for an equal 2.1.3. It is false for
        // 2.0.5 although 5 exceeds the patch 3, because the minor number decides first.
        assertTrue(new VersionIndentification("3.0.0").compareTo(v213));
        assertTrue(new VersionIndentification("2.1.3").compareTo(v213));
        assertFalse(new VersionIndentification("2.0.0").compareTo(v213));
        assertFalse(new VersionIndentification("2.1.2").compareTo(v213));
        assertFalse(new VersionIndentification("2.0.5").compareTo(v213));
        assertFalse(new VersionIndentification("2.0.1").compareTo(new VersionIndentification("3.0.0")));
    }

    @Test
    void readsReleaseSpecifiersSeparatorsAndDemoSuffix() {
        VersionIndentification beta = new VersionIndentification("4.1.1b2");
        assertTrue(beta.isBeta());
        assertEquals(2, beta.getTypeVersion().intValue());
        assertTrue(new VersionIndentification("4.0.0d3").isInternal());
        assertTrue(new VersionIndentification("4.0.0i1").isInternal());
        assertTrue(new VersionIndentification("2.1.2").isFinal());

        // A blank instead of an underscore still separates the build type DEM, and the patch stays
        // 0.
        VersionIndentification blank = new VersionIndentification("4.0.0 DEM");
        assertEquals("DEM", blank.getBuildType());
        assertEquals(0, blank.getPatch().intValue());

        VersionIndentification demo = new VersionIndentification("4.0.0_STD-D");
        assertTrue(demo.isDemo());
        assertFalse(demo.isServer());
        // With no release letter, toString prints an empty release name and number 0, hence the
        // two spaces, and keeps -D after STD.
        assertEquals("4.0.0  0_STD-D", demo.toString());

        // A suffix without a build type leaves the patch at 2 and defaults the build type to STD.
        VersionIndentification standardServer = new VersionIndentification("4.1.2-S");
        assertEquals(2, standardServer.getPatch().intValue());
        assertEquals("STD", standardServer.getBuildType());
        assertTrue(standardServer.isServer());
        assertTrue(new VersionIndentification("4.1.2-D").isDemo());
    }

    @Test
    void compareAllToNeedsTheVersionToo() {
        VersionIndentification beta = new VersionIndentification("4.1.2b1");
        // compareAllTo also weighs the version numbers, so the same beta of 4.2.0 does not match.
        assertTrue(beta.compareAllTo(new VersionIndentification("4.1.2b1")));
        assertFalse(beta.compareAllTo(new VersionIndentification("4.2.0b1")));
    }

    @Test
    void classNameIsPackagedFromVersionOnePointThree() {
        // Below 1.3 the class path is the bare name; from 1.3.0 on it carries the
        // com.dranora.ortho package.
        assertEquals("DranoRa", new VersionIndentification("1.2").getOVClassPath());
        assertEquals("com.dranora.ortho.DranoRa", new VersionIndentification("1.3.0").getOVClassPath());
        assertEquals("com.dranora.ortho.DranoRa", new VersionIndentification("2.1.2").getOVClassPath());
    }
}
