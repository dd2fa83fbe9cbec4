/*
 * Reads a version-config XML stream with a pull parser into a VersionInfo. A "version" start tag
 * creates the object, and every other start tag is remembered. The next text event is stored into
 * the matching field, and the remembered tag is then cleared. Any exception, such as malformed XML
 * or a non-numeric value, stops parsing; the method then returns whatever was filled so far, or
 * null if no version element was reached.
 */
package com.evrovan.gamecenter.app;

import com.evrovan.gamecenter.util.Logger;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class VersionConfigParser {
    public static VersionInfo parse(InputStream inputStream) {
        // Stays null until a version start tag is seen; each later version tag replaces it with a
        // fresh object.
        VersionInfo data = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // The encoding is set to UTF-8 explicitly instead of being detected from the stream.
            parser.setInput(inputStream, "utf-8");

            int type;
            String tag = null;
            type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                // getName returns null for text events, so the name read here is used only for
                // start tags.
                String nodeName = parser.getName();
                switch (type) {

                    case XmlPullParser.START_TAG:
                        if ("version".equals(nodeName)) {
                            data = new VersionInfo();

                        } else {
                            // Unmatched tags, including container elements, are remembered here
                            // too but never match a field below.
                            tag = nodeName;

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    // Text events also occur for whitespace between elements. Because the tag is
                    // cleared after each use, only the first text after a matched start tag is
                    // stored. In "<md5> ab </md5>\n<control>1</control>", md5 becomes "ab" and the
                    // newline between the elements is ignored.
                    case XmlPullParser.TEXT:
                        Logger.logVerbose("WapUserAgentUtil",
                                " parse:web_useragent_config currentTag:" + tag);
                        String value = parser.getText();

                        if ("versioncode".equals(tag)) {
                            data.setVersionCode(value);
                            tag = null;
                        } else if ("versionname".equals(tag)) {
                            data.setVersionName(value);
                            tag = null;
                        } else if ("content".equals(tag)) {
                            data.setContent(value);
                            tag = null;
                        } else if ("updateurl".equals(tag)) {
                            data.setUpdateUrl(value);
                            tag = null;
                        } else if ("control".equals(tag)) {
                            // control, help_flag and launch_img_version are trimmed and parsed as
                            // integers, so a non-numeric value throws and ends the parse. md5 is
                            // trimmed as well; all other fields keep their text exactly as read.
                            data.setControl(Integer.parseInt(value.trim()));
                            tag = null;
                        } else if ("md5".equals(tag)) {
                            data.setMd5(value.trim());
                            tag = null;
                        } else if ("launch_img_endtime".equals(tag)) {
                            data.setLaunchImgEndTime(value);
                            tag = null;
                        } else if ("launch_img_starttime".equals(tag)) {
                            data.setLaunchImgStartTime(value);
                            tag = null;
                        } else if ("launch_img_url".equals(tag)) {
                            data.setLaunchImgUrl(value);
                            tag = null;
                        } else if ("help_flag".equals(tag)) {
                            data.setHelpFlag(Integer.valueOf(value.trim()));
                            tag = null;
                        } else if ("web_useragent_config".equals(tag)) {
                            data.setWebUserAgentConfig(value);
                            tag = null;
                        } else if ("gamecenter_switcher".equals(tag)) {
                            data.setSwitcher(value);
                            tag = null;
                        } else if ("launch_img_version".equals(tag)) {
                            data.setLaunchImgVersion(Integer.valueOf(value.trim()));
                            tag = null;
                        }
                        break;
                    default:
                        break;

                }

                type = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
