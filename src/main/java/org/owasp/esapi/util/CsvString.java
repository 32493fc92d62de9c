/*
 * Splits one line of comma-separated text into field strings, honouring double-quoted fields.
 * getCsvStringListFormCharArray calls readNextCsvString once per field; that skips leading blanks,
 * settles empty fields and hands the rest to readWithQuotations, which reads up to the next comma.
 * Each step returns the index after the comma it consumed, or -1 at the end of input, and appends
 * fields in order to one shared list while reusing one StringBuilder.
 */
package org.owasp.esapi.util;

import java.util.ArrayList;
import java.util.List;

public class CsvString {

    private final char QUOTE_MATCHER = '\"';
    private final char DELIM_MATCHER = ',';

    public int isMatchTrim(char[] buffer, int position) {
        // Returns 1 for any char at or below 0x20 (space, tab, newline and other controls),
        // meaning one char to trim, and 0 otherwise; callers use the result as a step length.
        return buffer[position] > 0x20 ? 0 : 1;
    }

    public int isMatchChar(char[] buffer, int position,char ch) {
        return (ch != buffer[position]) ? 0 : 1;
    }

    public List<String> getCsvStringList(String inPutString) {
        if (inPutString == null || inPutString.length()==0) {
            throw new IllegalArgumentException("inPutString is null or empty");
        }
        // Inputs of 10000 chars or more are rejected, so the longest accepted input is 9999 chars.
        if (inPutString.length() >= 10000) {
            throw new IllegalArgumentException("inPutString maxLength is 10000");
        } else {
            char[] chars = inPutString.toCharArray();
            return getCsvStringListFormCharArray(chars, chars.length);
        }
    }


    protected List<String> getCsvStringListFormCharArray(char[] chars, int count) {
        StringBuilder workArea = new StringBuilder();
        List<String> csvResultList = new ArrayList<String>();
        int position = 0;
        while (position >= 0 && position < count) {
            position = readNextCsvString(chars, position
                    , count, workArea, csvResultList);
            // A return equal to count means the last char was a comma, so a trailing empty field
            // is added; for "a," the result is [a, ""]. A -1 return ends the loop without this.
            if (position >= count) {
                //最后一个是空值，补齐空值
                csvResultList.add("");
            }
        }
        return csvResultList;
    }

    private int readNextCsvString(char[] chars, int startPosition
            , int len, StringBuilder workArea, List<String> csvResultList) {
        int endPos = startPosition;
        int matchlen = 0;
        while (endPos < len) {
            matchlen = isMatchTrim(chars, endPos);
            if (matchlen == 0
                    || isMatchChar(chars, endPos,DELIM_MATCHER) > 0
                    || isMatchChar(chars, endPos,QUOTE_MATCHER) > 0) {
                break;
            } else {
                endPos += matchlen;
            }
        }
        if (endPos >= len) {
            //最后一个为空值
            csvResultList.add("");
            return -1;
        }
        int skiplen = isMatchChar(chars, endPos,DELIM_MATCHER);
        if (skiplen > 0) {
            //空值
            csvResultList.add("");
            return endPos + skiplen;
        }
        // Only a quote as the first non-blank char opens a quoted field; a quote later in an
        // unquoted field is kept as a literal char, so a"b stays a"b.
        skiplen = isMatchChar(chars, endPos,QUOTE_MATCHER);
        if (skiplen > 0) {
            return readWithQuotations(chars, endPos + skiplen, len, workArea,
                    csvResultList, endPos, skiplen);
        } else {
            return readWithQuotations(chars, endPos, len, workArea, csvResultList,
                    0, skiplen);
        }
    }

    private int readWithQuotations(char[] chars, int start, int len,
                                   StringBuilder splitWord,
                                   List<String> csvResultList, int quotationStart,
                                   int quotationLen) {
        int position = start;
        // trimend marks the end of the last char that counts; blanks outside quotes are appended
        // without moving it, so trailing blanks drop out when the field is cut to trimend, while
        // chars inside quotes move it and are kept.
        boolean quoting = quotationLen > 0;
        int trimend = 0;
        int matchlen = 0;
        splitWord.setLength(0);
        while (position < len) {
            if (quoting) {
                if (isDoubleQuotation(chars, position, len,
                        quotationStart, quotationLen)) {
                    // Two quotes in a row inside a quoted field give one literal quote: for "x""y"
                    // ,z the fields are x"y and z.
                    if (isDoubleQuotation(chars, position + quotationLen,
                            len, quotationStart, quotationLen)) {
                        //双引号
                        splitWord.append(chars, position, quotationLen);
                        position += (quotationLen * 2);
                        trimend = splitWord.length();
                    } else {
                        //取消引号状态
                        quoting = false;
                        position += quotationLen;
                    }
                    continue;
                }
            } else {
                matchlen = isMatchChar(chars, position,DELIM_MATCHER);
                if (matchlen > 0) {
                    csvResultList.add(splitWord.substring(0, trimend));
                    return position + matchlen;
                }
                //是否进入左引号状态
                if (quotationLen > 0) {
                    // After a closing quote, a later quote in the same field reopens quoting, so
                    // "x" "y" yields x y, the blank kept because y follows it.
                    if (isDoubleQuotation(chars, position, len,
                            quotationStart, quotationLen)) {
                        quoting = true;
                        position += quotationLen;
                        continue;
                    }
                }
                matchlen = isMatchTrim(chars, position);
                if (matchlen > 0) {
                    //去除头尾空
                    splitWord.append(chars, position, matchlen);
                    position += matchlen;
                    continue;
                }
            }
            splitWord.append(chars[position++]);
            trimend = splitWord.length();

        }
        csvResultList.add(splitWord.substring(0, trimend));
        return -1;
    }

    /**
     * Compares quotationLen chars at position with the opening quote at quoteStart, returning
     * false when they would run past the end.
     */
    private boolean isDoubleQuotation(char[] chars, int position, int length,int quoteStart,  int quotationLen) {
        for (int i = 0; i < quotationLen; i++) {
            if ((i + position) >= length
                    || chars[i + position] != chars[i+quoteStart]) {
                return false;
            }
        }
        return true;
    }

}
