package com.sap.di.sdic.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class contains methods to handle/verify patterns
 */
public final class PatternMatcher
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
         * Compiled once in the constructor; a Pattern can be shared across threads, and each call
         * creates its own Matcher.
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
            // Invalid syntax throws PatternSyntaxException here rather than when matching.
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
            // matches() requires the whole input to match, not just a substring.
            return matcher.matches();
        }
    }

    /**
     * Converts RegEx pattern for pre-compiled RegEx pattern
     * 
     * @param dcNamePatterns - RegEx pattern array
     * @return RegExPattern array for all input RegEx pattern
     */
    public static RegExPattern[] normalizeDCNamePatterns(String[] dcNamePatterns)
    {
        // Null or empty input gives an empty array; a null element throws in
        // normalizeDCNamePattern.
        if (dcNamePatterns != null && dcNamePatterns.length > 0)
        {
            RegExPattern[] regExPatterns = new RegExPattern[dcNamePatterns.length];
            for (int index = 0; index < dcNamePatterns.length; index++)
            {
                regExPatterns[index] = normalizeDCNamePattern(dcNamePatterns[index]);
            }
            return regExPatterns;
        }
        return new RegExPattern[0];
    }

    /**
     * Converts simple RegEx pattern for pre-compiled RegEx pattern
     * 
     * @param dcNamePattern - RegEx pattern
     * @return RegExPattern for the input RegEx pattern
     */
    public static RegExPattern normalizeDCNamePattern(String dcNamePattern)
    {
        // Turns a wildcard name into a case-insensitive regex. Only ( ) and . are escaped; other
        // characters such as + [ $ keep their regex meaning. Example: "sap.com/a*" becomes
        // "sap\.com/a(.?)*".
        char[] patternCharacters = dcNamePattern.toCharArray();
        StringBuffer finalPattern = new StringBuffer();
        for (int index = 0; index < patternCharacters.length; index++)
        {
            switch (patternCharacters[index])
            {
                case '*':
                    // Matches any run of characters, including none.
                    finalPattern.append("(.?)*");
                    break;
                case '?':
                    // Matches one character or none, so "a?" also matches "a".
                    finalPattern.append("(.?)");
                    break;
                case '(':
                    finalPattern.append("\\(");
                    break;
                case ')':
                    finalPattern.append("\\)");
                    break;
                case '.':
                    finalPattern.append("\\.");
                    break;
                default:
                    finalPattern.append(patternCharacters[index]);
                    break;
            }
        }
        return new RegExPattern(finalPattern.toString(), Pattern.CASE_INSENSITIVE);
    }

    /**
     * Method to evaluate input string against RegEx pattern array
     * 
     * @param regExPatterns- RegEx pattern array to evaluate
     * @param stringToEvaluate- the input string to evaluate
     * @return Boolean representing true in case matching string is found at first occurence otherwise false
     */
    public static boolean matchPattern(RegExPattern[] regExPatterns, String stringToEvaluate)
    {
        // True if any pattern matches; the scan order does not change the result. An empty array
        // gives false.
        for (int patternIndex = regExPatterns.length - 1; patternIndex >= 0; patternIndex--)
        {
            if (matchPattern(regExPatterns[patternIndex], stringToEvaluate))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to evaluate input string against RegEx pattern
     * 
     * @param regExPattern- RegEx pattern
     * @param stringToEvaluate- the input string to evaluate
     * @return Boolean representing true in case of matching string otherwise false
     */
    public static boolean matchPattern(RegExPattern regExPattern, String stringToEvaluate)
    {
        return regExPattern.matchPattern(stringToEvaluate);
    }
}
