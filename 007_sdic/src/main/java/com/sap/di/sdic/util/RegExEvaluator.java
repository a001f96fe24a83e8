package com.sap.di.sdic.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class contains methods to handle/verify patterns
 */
public final class RegExEvaluator
{
    /**
     * Regular Expression Pattern to cover alphanumeric case insensitive case
     */
    public static final RegExPattern ALPHA_NUMERIC_CASE_INSENSITIVE =
        new RegExPattern("[a-z0-9_]+", Pattern.CASE_INSENSITIVE);

    /**
     * Wrapper class for pre-compiled Regular Expression Pattern
     */
    public static class RegExPattern
    {
        /**
         * Same wrapper as PatternMatcher.RegExPattern but a separate type, so the two are not
         * interchangeable.
         */
        private Pattern _pattern = null;

        /**
         * Constructor to pre-compile Regular Expression Pattern
         * 
         * @param pattern -RegEx pattern
         * @param mode -RegEx flags
         */
        public RegExPattern(String pattern, int mode)
        {
            // Invalid syntax throws PatternSyntaxException when constructed.
            _pattern = Pattern.compile(pattern, mode);
        }

        /**
         * Method to evaluate input string against Regular Expression
         * 
         * @param stringToEvaluate -the input string to evaluate
         * @return Boolean value representing evaluated result
         */
        public boolean matchPattern(String stringToEvaluate)
        {
            Matcher matcher = _pattern.matcher(stringToEvaluate);
            // Whole-input match, not a substring search.
            return matcher.matches();
        }
    }

}
