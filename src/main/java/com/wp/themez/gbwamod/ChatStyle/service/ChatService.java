/*
 * Accessibility service that rewrites the text in a focused input field with a letter-substitution
 * style. Each accessibility event triggers a depth-first scan of the active window. The scan
 * remembers the last focused, clickable, non-empty EditText and its text in lastNode and lastText.
 * A later start command with the BALOON_FIGHT action reads a style string from the BubbleChat
 * preferences, maps each latin letter of lastText through getTextStyle, and sets the result on
 * that node. Scan and rewrite communicate only through these shared fields, so a rewrite acts on
 * whatever the most recent event left.
 */
package com.wp.themez.gbwamod.ChatStyle.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.wp.themez.gbwamod.ChatStyle.others.FixedStyles;

import java.util.ArrayList;
import java.util.List;

public class ChatService extends AccessibilityService {
    static  final String TAG = "AccessibilityService";
    String style_string,style_content;
    int lines;
    private boolean isBubbleClick =false;
    String lastText = "";
    List<String> latestTexts = new ArrayList<>();
    List<String> nextTexts = new ArrayList<>();
    /**
     * Letter order is a to z, then A to Z; a letter's index here (0 to 51) selects its block in a
     * style string.
     */
    private final String normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    AccessibilityNodeInfo lastNode;


    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // latestTexts, the found field and the node-visit counter are reset for each event, so they
        // describe only the current window scan.
        latestTexts.clear();
        lastNode = null;
        lines = 0;
        // The root can be null when no window is active; getNodeInfoes then returns at once,
        // leaving lastNode null.
        AccessibilityNodeInfo nodeInfo = this.getRootInActiveWindow();
        getNodeInfoes(nodeInfo, 0, event);
        isBubbleClick =false;
    }

    @Override
    public void onInterrupt() {
        Log.e(TAG, "OnInterrupt");
    }

    @Override
    public void onServiceConnected() {
        Log.d(TAG, "on Service Connected");

        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Listens to every event type; the 1000 ms notificationTimeout makes the system deliver
        // events of the same type at most once per second.
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_AUDIBLE;
        info.notificationTimeout = 1000;
        this.setServiceInfo(info);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent!=null) {
            String action = intent.getAction();
            switch (action) {
                case FixedStyles.BALOON_FIGHT:
                    SharedPreferences sharedPreferences = getSharedPreferences("BubbleChat", MODE_PRIVATE);
                    // The default is used only when the preference key is missing.
                    style_string = sharedPreferences.getString("style_string",
                            "\u24D0\u24D1\u24D2\u24D3\u24D4\u24D5\u24D6\u24D7\u24D8\u24D9\u24DA\u24DB\u24DC\u24DD\u24DE\u24DF" +
                                    "\u24E0\u24E1\u24E2\u24E3\u24E4\u24E5\u24E6\u24E7\u24E8\u24E9\u24B6\u24B7\u24B8\u24B9\u24BA" +
                                    "\u24BB\u24BC\u24BD\u24BE\u24BF\u24C0\u24C1\u24C2\u24C3\u24C4\u24C5\u24C6\u24C7\u24C8\u24C9" +
                                    "\u24CA\u24CB\u24CC\u24CD\u24CE\u24CF");
                    // Nothing is rewritten unless the latest scan found a focused, non-empty EditText.
                    if(lastNode!=null){
                        try {
                            style_content = getTextStyle(lastText,style_string);
                            Log.e("abc","Change: "+style_content);
                            Bundle arguments = new Bundle();
                            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, style_content);
                            lastNode.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // Maps each latin letter to its equally sized block in the style string
    private String getTextStyle(String originalText,String style){
        String textStyle = "";
        int pos;
        for(int i=0; i<originalText.length(); i++){
            pos = getCharId(originalText.charAt(i));
            if(pos>=0) {
                // For a 104-character style, width is 2, so 'c' (index 2) becomes substring(4, 6).
                // Characters outside a to z and A to Z are copied unchanged. Any remainder beyond
                // 52 blocks is never used, and a style under 52 characters gives width 0, which
                // drops every letter.
                int width = style.length()/52;
                Log.e("tile",style + " "+ width+" "+style.length()  + " " + pos +" "+ width);
                textStyle += style.substring(width*pos,width*pos+width);
            }
            else textStyle+=originalText.charAt(i);
        }
        return textStyle;
    }

    private int getCharId(Character character) {
        // Linear search over normalStyle; the Character argument is unboxed for the comparison,
        // and -1 marks input that is not a latin letter.
        for(int i=0;i<52;i++){
            if(character == normalStyle.charAt(i)) return i;
        }
        return -1;
    }

    public void getNodeInfoes(AccessibilityNodeInfo nodeInfo, int depth, AccessibilityEvent event) {
        // The lines counter caps the scan: once more than 100 non-matching nodes have been
        // visited, recursion stops, so a large window may be only partly searched.
        if (nodeInfo == null || lines > 100) return;

        StringBuilder tmp = new StringBuilder();

        // Builds one "+++" per level plus one, logged as indentation for the node's depth.
        for (int i = 0; i <= depth; i++) {
            tmp.append("+++");
        }
        if ( (nodeInfo.isClickable()) && nodeInfo.isFocused() && nodeInfo.getText()!=null && nodeInfo.getText().length()>0 &&
                nodeInfo.getClassName()!=null&& nodeInfo.getClassName().equals("android.widget.EditText")) {

            Log.e("abc",nodeInfo.getText().toString() +"..."+isBubbleClick);
            // A matching field's children are not searched. When several fields match, the last
            // one visited in depth-first order ends up in lastText and lastNode, while latestTexts
            // collects all of them.
            latestTexts.add(nodeInfo.getText().toString());
            lastText = nodeInfo.getText().toString();
            lastNode = nodeInfo;
        } else {
            Log.d(TAG, tmp.toString());
            lines++;
            for (int i = 0; i < nodeInfo.getChildCount(); i++) {
                AccessibilityNodeInfo childInfo = nodeInfo.getChild(i);
                if(lines > 100) break; else getNodeInfoes(childInfo, depth + 1, event);
            }
        }
    }
}
