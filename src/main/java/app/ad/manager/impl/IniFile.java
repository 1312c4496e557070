/*
 * Parses an INI-style text file into a map from section name to Properties and answers key lookups
 * against it. load replaces the map and feeds each line to parseLine, which remembers the section
 * being filled in shared static state. lookup only reads that map, so load must run first.
 */
package app.ad.manager.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

public class IniFile {
  public static HashMap<String, Properties> sections;
  public static Properties currentSection;

  public static void load(File file) throws IOException {
    sections = new HashMap<String, Properties>();
    try (FileInputStream fis = new FileInputStream(file)) {
      InputStreamReader isr = new InputStreamReader(fis);
      BufferedReader br = new BufferedReader(isr);
      String line;

      while ((line = br.readLine()) != null) {
        parseLine(line);
      }
    }
  }

  // A section header starts a new section; key=value lines go into the current one
  public static void parseLine(String line) {
    line = line.trim();
    // A line matching the header pattern opens a new, empty section. A later header with the same
    // name replaces the earlier Properties in the map.
    if (line.matches(StringDecoder2.decode(new byte[]{},170))) {
      String sectionName = line.replaceFirst(StringDecryptor.decrypt(new byte[]{},146), StringDecoder2.decode(new byte[]{},41));

      currentSection = new Properties();
      sections.put(sectionName, currentSection);
    } else if (line.matches(StringDecryptor.decrypt(new byte[]{},28)) ) {
      // Key lines seen before any header are dropped. Only the first '=' splits, so "a = b=c"
      // gives key "a" and value "b=c".
      if (currentSection != null) {
        int i = line.indexOf('=');
        String keyName = line.substring(0, i).trim();
        String keyValue = line.substring(i + 1).trim();
        currentSection.put(keyName, keyValue);
      }
    }
  }

  /**
   * Returns null when either the section or the key is absent, and otherwise the stored value as a
   * string.
   */
  public static String lookup(String key, String sction) {
    if (!(sections.containsKey(sction))) {
      return null;
    }

    if (!(sections.get(sction).containsKey(key))) {
      return null;
    }
    return String.valueOf(
            Objects.requireNonNull(sections.get(sction)).get(key));
  }

}
