/*
 * Pins down how CsvString.getCsvStringList splits a line: quoted and plain fields, a trailing
 * comma, a quote inside an unquoted field, and rejected input.
 */
package org.owasp.esapi.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class CsvStringTest {
    private final CsvString csv = new CsvString();

    @Test
    public void splitsQuotedAndPlainFields() {
        // Spaces around fields are dropped, spaces inside quotes are kept, and a doubled quote
        // inside quotes becomes one quote.
        assertEquals(Arrays.asList("a, \"b\" ", "c", " x "),
                csv.getCsvStringList(" \"a, \"\"b\"\" \" , c , \" x \""));
    }

    @Test
    public void addsTrailingEmptyField() {
        assertEquals(Arrays.asList("a", ""), csv.getCsvStringList("a,"));
        assertEquals(Arrays.asList("a", ""), csv.getCsvStringList("a, "));
    }

    @Test
    public void keepsQuoteInsideUnquotedField() {
        assertEquals(Arrays.asList("a\"b", "c"), csv.getCsvStringList("a\"b,c"));
    }

    @Test
    public void rejectsNullEmptyAndTooLongInput() {
        assertThrows(IllegalArgumentException.class, () -> csv.getCsvStringList(null));
        assertThrows(IllegalArgumentException.class, () -> csv.getCsvStringList(""));
        char[] chars = new char[10000];
        Arrays.fill(chars, 'x');
        assertThrows(IllegalArgumentException.class, () -> csv.getCsvStringList(new String(chars)));
        // The limit sits at 10000 characters: 9999 still parses into one field of that length.
        assertEquals(9999, csv.getCsvStringList(new String(chars, 0, 9999)).get(0).length());
    }
}
