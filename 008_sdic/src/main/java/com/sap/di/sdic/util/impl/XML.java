package com.sap.di.sdic.util.impl;

import java.util.ArrayList;
import java.util.List;

/**
 XML Parsing class.
 Only certain tags (based on their parent objects) are parsed.
 All other tags are ignored.
 */
public class XML {
    private class TreeEntry {
        public String tag;
        public int resultIndex;   // index in array of results
        public List<TreeEntry> children; // are null for result-entry tags (i.e.: <sap:errordetail><sap:target>)
        public TreeEntry parent;
        public int level;

        public TreeEntry() {
            children = null;
            parent = null;
        }
    }

    private TreeEntry curSearchTreeNode=null; // used by startTag-parser to track matching hierarchy in search-tree

    private class Tag {
        public String tag;
        public int startPos;
        public int endPos;
        public int level;
        public int matchLevel;
        public TreeEntry matchingSearchTreeNode = null;
    }

    // hierarchical tree: contains all configured search paths
    // leaves will be at different levels
    private List<TreeEntry> searchTree = new ArrayList<TreeEntry>();

    private int maxResults;

    //
    // Setup search tree: (all Header-Xpath's must start with same tag)
    //
    public void config(String[] pathnames) {
        maxResults = pathnames.length;

        for (int i = 0; i < pathnames.length; i++) {
            String[] parts = pathnames[i].split("/");
            insertSearchPath(searchTree, parts, 0, i, null);
        }
    }

    private void insertSearchPath(List<TreeEntry> tree, String[] parts, int level, int resultIndex, TreeEntry parent) {
        for (int i = 0; i < tree.size(); i++) {
            final TreeEntry entry = tree.get(i);

            if (entry.tag.equals(parts[level])) {
                // matches: check next level
                if (level + 1 == parts.length) {
                    // last element:
                    entry.resultIndex = resultIndex;
                    return;
                } else {
                    if (entry.children == null) {
                        // create children-list in parent:
                        entry.children = new ArrayList<TreeEntry>();
                    }
                    insertSearchPath(entry.children, parts, level + 1, resultIndex, entry);
                    return;
                }
            }
        }

        // no match, insert rest of tree:
        TreeEntry c = new TreeEntry();
        c.children = null;
        c.resultIndex = -1;
        c.tag = parts[level];
        c.parent = parent;
        c.level = level;

        // insert a new tree node:
        tree.add(c);

        if (level + 1 == parts.length) {
            // last element:
            c.resultIndex = resultIndex;
            return;
        } else {
            // create children-list:
            c.children = new ArrayList<TreeEntry>();
            // propagate with children-list and parent:
            insertSearchPath(c.children, parts, level + 1, resultIndex, c);
        }
    }

    private int curPos = 0;
    private int curEndText = 0; // result of nextTag=>startTag or nextTag=>endTag
    private StringBuffer sb = null;
    private int tagState = 0; // 0=open, 1=close, 2=self-close
    private List<Tag> curTagHierarchy = null;
    private int curTagLevel;

    public String[] parseSingle(final StringBuffer cb) {
        String[] result = new String[maxResults];
        try {
            this.curTagHierarchy = new ArrayList<Tag>();

            // init:
            curPos = 0;
            sb = cb;
            curTagLevel = -1; // no tag opened yet; the outermost tag gets level 0

            skipXmlStart();

            // main parsing-loop:
            while (curPos < sb.length()) {
                String tag = nextTag();
                if (tag == null) {
                    // FINISH: EOT
                    return result;
                }


                if (tagState == 0) {
                    openTag(tag);
                    continue;
                }

                if (tagState == 1) {
                    getTagHierarchy();
                    Tag closed = closeTag(tag);

                    if (closed.matchingSearchTreeNode != null && closed.matchingSearchTreeNode.level == closed.level) {
                        if (closed.matchingSearchTreeNode.resultIndex > -1) {
                            result[closed.matchingSearchTreeNode.resultIndex] =
                                    sb.substring(closed.startPos, closed.endPos);
                        }
                    }
                }
            }
            return result;
        } catch (Throwable e) {
            return result;
        }
    }

    private void openTag(String tagText) {
        Tag tag = new Tag();
        tag.tag = tagText;
        tag.startPos = curPos;
        curTagHierarchy.add(tag);

        curTagLevel++;
        tag.level = curTagLevel;

        if (curTagHierarchy.size() == 1) {
            // outermost tag
            if (tagText.equals(searchTree.get(0).tag)) {
                curSearchTreeNode = searchTree.get(0);
            } else {
                curSearchTreeNode = null;
            }
        } else {
            // matching with this child-existence shouldn't be needed, but it is done as a double-check

            TreeEntry matchingChild = matchTreeNode(tagText);
            if (matchingChild != null) {
                curSearchTreeNode = matchingChild;
            }

            tag.matchLevel = curSearchTreeNode.level;
        }
    }

    private TreeEntry matchTreeNode(String tagText) {
        // only a tag directly inside the matched node can match one of its children
        if (curSearchTreeNode == null || curSearchTreeNode.children == null
                || curSearchTreeNode.level + 1 != curTagLevel) {
            return null;
        }

        for (int i = 0; i < curSearchTreeNode.children.size(); i++) {
            TreeEntry child = curSearchTreeNode.children.get(i);
            if (child.tag.equals(tagText)) {
                return child;
            }
        }
        return null;
    }

    private Tag closeTag(String tag) {
        Tag last = curTagHierarchy.remove(curTagHierarchy.size() - 1);
        curTagLevel--;
        last.endPos = curEndText;
        last.matchingSearchTreeNode = curSearchTreeNode;

        if (curSearchTreeNode != null && last.level == curSearchTreeNode.level && last.tag.equals(curSearchTreeNode.tag)) {
            // check string-compare because it's theoretically possible that a tag was ignored
            curSearchTreeNode = curSearchTreeNode.parent;
        } // we have ignored this subtree: do not touch curSearchTreeNode

        return last;
    }

    private String getTagHierarchy() {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < curTagHierarchy.size(); i++) {
            if (i > 0) {
                b.append("//");
            }
            b.append(curTagHierarchy.get(i).tag);
        }
        return b.toString();
    }

    // Returns null if EOT
    private String nextTag() {
        skipToChar('<');
        if (curPos >= sb.length()) {
            return null;
        }
        curEndText = curPos - 1;
        int start = curPos; // just after <
        skipToTagNameEnd();
        int endTagName = curPos;

        skipToChar('>');
        int end = curPos - 2; // skip from > to last char of tag

        String tag;
        if (sb.charAt(end) == '/') {
            tagState = 2; // self-close
            tag = sb.substring(start, endTagName);
        } else if (sb.charAt(start) == '/') {
            tagState = 1; // close
            tag = sb.substring(start + 1, endTagName);
        } else {
            tagState = 0;
            tag = sb.substring(start, endTagName);
        }

        return tag;
    }

    // skip to first char after tag-name that is not a tag-name char:
    private void skipToTagNameEnd() {
        int i = curPos;

        // typical input: (<)hdr:header(>)   or   (</)hdr:header(>)

        char c = sb.charAt(i);


        if (c == '/') {
            c = sb.charAt(++i);
        }
        while (isTagNameChar(c)) {
            c = sb.charAt(++i);
        }
        curPos = i;
    }

    private boolean isTagNameChar(char c) {
        if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == ':') {
            return true;
        }
        return false;
    }

    // set curPos to first char after the <?xml ... > declaration
    private void skipXmlStart() {
        int p = sb.indexOf("<?xml", curPos);
        if (p == -1) {
            throw new NullPointerException();
        }
        curPos = p + 5;
        skipToChar('>');
    }

    private void skipToChar(char c) {
        while (sb.charAt(curPos++) != c) {
            if (curPos >= sb.length()) {
                return;
            }
        }
    }

    private void printEntry(TreeEntry entry, int level, StringBuffer output) {
        String indent = "  ";
        for (int i = 0; i < level; i++) {
            indent += "  ";
        }
        output.append(indent).append(entry.tag).append("  (")
                .append(entry.level).append(") ")
                .append(entry.resultIndex);
        if (entry.parent != null) {
            output.append(" parent = ").append(entry.parent.tag);
        }
        output.append("\n");
        if (entry.children != null) {
            for (int i = 0; i < entry.children.size(); i++) {
                printEntry(entry.children.get(i), level + 1, output);
            }
        }
    }

    @Override
    public String toString() {
        if (searchTree.size() == 0) {
            return "<empty>";
        }
        StringBuffer r = new StringBuffer("searchTree == \n");
        for (int i = 0; i < searchTree.size(); i++) {
            printEntry(searchTree.get(i), 0, r);
        }
        return r.toString();
    }
}
