/*
 * A tree of tagged text nodes. Lookups search depth first, checking each node before its children
 * and matching tags without regard to case. set either updates the first match or appends a new
 * direct child. Tag and text start as empty strings, and null arguments are ignored, so getTag and
 * getText never return null.
 */
package cn.valrerex.sdk.common.util;

import java.util.ArrayList;
import java.util.List;

public class Element {

    private String mTag = "";
    private String mText = "";
    private List<Element> mChildren = new ArrayList<Element>();

    public Element(String tag, String text) {
        // If either argument is null, both tag and text stay empty, even when the tag itself was
        // valid.
        if (tag == null || text == null) {
            return;
        }
        mTag = tag;
        mText = text;
    }

    public Element(String tag) {
        if (tag == null) {
            return;
        }
        mTag = tag;
    }

    public Element find(String tag) {
        if (mTag.equalsIgnoreCase(tag)) {
            return this;
        }
        if (mChildren == null || mChildren.isEmpty()) {
            return null;
        }
        // Children are searched in insertion order and the first hit wins, so a deep match under
        // an earlier child beats a shallow match under a later one.
        for (Element ele : mChildren) {
            Element found = ele.find(tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public String get(String tag) {
        Element ele = find(tag);
        if (ele != null) {
            return ele.getText();
        }
        // A missing tag yields "" rather than null, the same result as a node whose text is empty.
        return "";
    }

    /**
     * The live list is returned, so callers can add or remove children directly.
     */
    public List<Element> getChildren() {
        return mChildren;
    }

    public String getTag() {
        return mTag;
    }

    public String getText() {
        return mText;
    }

    public boolean isLeaf() {
        return mChildren == null || mChildren.size() == 0;
    }

    public void set(String tag, String text) {
        Element ele = find(tag);
        if (ele == null) {
            // A new leaf is added only when no node in the subtree, including this one, matches.
            // It goes directly under this node, never under a deeper element.
            mChildren.add(new Element(tag, text));
        } else {
            ele.setText(text);
        }
    }

    public void setTag(String tag) {
        if (tag == null) {
            return;
        }
        mTag = tag;
    }

    public void setText(String text) {
        if (text == null) {
            return;
        }
        mText = text;
    }
}
