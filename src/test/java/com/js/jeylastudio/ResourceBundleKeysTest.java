/*
 * Scans the main sources as text, with comments dropped, for getString calls with literal keys and
 * checks those keys against the resource bundle. readSources runs once before the tests and walks
 * src/main/java relative to the working directory, so the tests must run from the project root.
 * keysMatching builds each key by joining its literal pieces, so "a." + "b" counts as "a.b". The
 * second test formats each MessageFormat value with twenty marker arguments and checks that every
 * placeholder in the pattern came out as its marker.
 */
package com.js.jeylastudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Checks the text bundle behind JeylaStudio.getResourceBundle() against the sources: every key
 * that the code reads with a literal getString("...") must be in the bundle, and every value that
 * the code hands to MessageFormat must be a pattern that fills all of its placeholders.
 */
class ResourceBundleKeysTest {

    /**
     * A Java string literal: a quote, then escaped characters or anything but a quote or
     * backslash, then a closing quote.
     */
    private static final String LITERAL = "\"(?:\\\\.|[^\"\\\\])*\"";
    /** A key written as one literal or as literals joined with +, possibly over several lines. */
    private static final String KEY = "\\(*\\s*(" + LITERAL + "(?:\\s*\\+\\s*" + LITERAL + ")*)\\s*\\)*";
    /**
     * Matches getString( followed by a KEY; a call whose key is a variable or constant is not
     * matched and goes unchecked.
     */
    private static final Pattern GET_STRING = Pattern.compile("\\bgetString\\s*\\(\\s*" + KEY + "\\s*\\)");
    /**
     * Matches a getString call that comes first inside MessageFormat.format(, with only names,
     * dots, spaces and parentheses before it, such as
     * JeylaStudio.getResourceBundle().getString("...").
     */
    private static final Pattern FORMATTED = Pattern.compile(
            "MessageFormat\\s*\\.\\s*format\\s*\\(\\s*[\\w.\\s()]*?\\bgetString\\s*\\(\\s*" + KEY + "\\s*\\)");
    private static final Pattern PART = Pattern.compile(LITERAL);
    /**
     * A placeholder number followed by a comma or a closing brace, so {0} and {1,number} both
     * count.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)[,}]");

    private static List<String> sources;
    private static ResourceBundle bundle;

    @BeforeAll
    static void readSources() throws IOException {
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            List<Path> javaFiles = files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
            sources = new ArrayList<>();
            for (Path p : javaFiles) {
                sources.add(stripComments(Files.readString(p, StandardCharsets.UTF_8)));
            }
        }
        bundle = ResourceBundle.getBundle("com/js/jeylastudio/resource");
    }

    @Test
    void everyLiteralKeyIsInTheBundle() {
        Set<String> keys = keysMatching(GET_STRING);
        // The lower bounds make the test fail when the scan finds little, for instance when the
        // source path or a pattern stops matching, instead of passing on an empty set.
        assertTrue(keys.size() > 1000, "the scan found too few keys: " + keys.size());
        Set<String> missing = keys.stream().filter(k -> !bundle.containsKey(k))
                .collect(Collectors.toCollection(TreeSet::new));
        // Comparing with an empty set lists every missing key in the failure message, sorted by
        // the TreeSet.
        assertEquals(Set.of(), missing, "keys read by the code but missing from resource.properties");
    }

    @Test
    void everyMessageFormatValueFillsItsPlaceholders() {
        Set<String> keys = keysMatching(FORMATTED);
        assertTrue(keys.size() > 100, "the scan found too few MessageFormat keys: " + keys.size());
        List<String> broken = new ArrayList<>();
        for (String key : keys) {
            if (!bundle.containsKey(key)) {
                continue; // reported by everyLiteralKeyIsInTheBundle
            }
            String pattern = bundle.getString(key);
            try {
                // Twenty markers, "<0>" to "<19>"; a placeholder numbered 20 or higher is left
                // unformatted and so is reported as unfilled.
                Object[] args = new Object[20];
                for (int i = 0; i < args.length; i++) {
                    args[i] = "<" + i + ">";
                }
                // For example "{0} of {1}" gives "<0> of <1>", and both markers are found.
                String result = new MessageFormat(pattern).format(args);
                // An unpaired single quote turns the rest of the pattern into literal text, so a
                // placeholder after it would show through unfilled.
                Matcher m = PLACEHOLDER.matcher(pattern);
                while (m.find()) {
                    if (!result.contains("<" + m.group(1) + ">")) {
                        broken.add(key + ": {" + m.group(1) + "} is not filled in \"" + pattern + "\"");
                    }
                }
            } catch (IllegalArgumentException ex) {
                // MessageFormat throws IllegalArgumentException for a malformed pattern such as an
                // unclosed brace; the message is recorded and the loop goes on with the next key.
                broken.add(key + ": " + ex.getMessage());
            }
        }
        assertEquals(List.of(), broken, "MessageFormat patterns that do not work");
    }

    private static Set<String> keysMatching(Pattern pattern) {
        Set<String> keys = new TreeSet<>();
        for (String source : sources) {
            Matcher m = pattern.matcher(source);
            while (m.find()) {
                StringBuilder key = new StringBuilder();
                Matcher part = PART.matcher(m.group(1));
                while (part.find()) {
                    String literal = part.group();
                    // Only the surrounding quotes are cut off; escape sequences are kept as
                    // written, not decoded.
                    key.append(literal, 1, literal.length() - 1);
                }
                keys.add(key.toString());
            }
        }
        return keys;
    }

    /** Drops // and block comments, leaving string and char literals alone. */
    private static String stripComments(String src) {
        StringBuilder out = new StringBuilder(src.length());
        int i = 0;
        while (i < src.length()) {
            char c = src.charAt(i);
            if (src.startsWith("\"\"\"", i)) {
                int end = src.indexOf("\"\"\"", i + 3);
                // A text block with no closing quotes runs to the end of the source.
                end = end < 0 ? src.length() : end + 3;
                out.append(src, i, end);
                i = end;
            } else if (c == '"' || c == '\'') {
                int j = i + 1;
                // A backslash skips the next char so an escaped quote does not end the literal; a
                // newline also ends it, so a lone quote cannot swallow the rest of the file.
                while (j < src.length() && src.charAt(j) != c && src.charAt(j) != '\n') {
                    j += src.charAt(j) == '\\' ? 2 : 1;
                }
                j = Math.min(j + 1, src.length());
                out.append(src, i, j);
                i = j;
            } else if (src.startsWith("//", i)) {
                int end = src.indexOf('\n', i);
                // The newline itself is kept, as the next pass appends it.
                i = end < 0 ? src.length() : end;
            } else if (src.startsWith("/*", i)) {
                int end = src.indexOf("*/", i + 2);
                i = end < 0 ? src.length() : end + 2;
                // A space replaces the block comment so that tokens on either side stay apart.
                out.append(' ');
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }
}
