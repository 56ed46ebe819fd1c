/*
 * Writes three templates into a temporary folder and runs checkAllTemplates once, checking that it
 * deletes only the template that a newer file in the folder replaces.
 */
package com.dranora.installer.templates;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TemplateCheckerTest {

    @TempDir
    Path folder;

    Path template(String name) throws Exception {
        return Files.writeString(folder.resolve(name + ".ovt"), name);
    }

    @Test
    void removesAnOldTemplateOnlyWhereItsNewOneIsPresent() throws Exception {
        template("Stryker Exeter Cup");
        Path replaced = template("Exeter Shell");
        Path kept = template("ZMR");

        new TemplateChecker().checkAllTemplates(folder.toString());

        // The first file makes the second count as replaced; the third has no newer counterpart
        // and stays.
        assertFalse(Files.exists(replaced));
        assertTrue(Files.exists(kept));
        assertTrue(Files.exists(folder.resolve("Stryker Exeter Cup.ovt")));
    }
}
