/*
 * Parses a configuration XML document held in a byte array into fields that the getters read back,
 * so parseXml must run before any getter returns data. A pull-parser loop looks only at start
 * tags. The section tags frontPubKey, upopPubkey, paymentMethod and secureQuestion set a local
 * section name, and the shared child tags oneline, n, e and item are stored according to that
 * name. Key parts are Base64-decoded to bytes. Any exception ends parsing early, keeping the
 * fields set so far and leaving the rest as they were.
 */
package unnamed;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

public class ConfigParser {
   private String configVersion;
   private String frontPubKeyOneline;
   private String frontPubKeyVersion;
   private byte[] frontPubKeyN;
   private byte[] frontPubKeyE;
   private String upopPubKeyVersion;
   private String upopPubKeyOneline;
   private byte[] upopPubKeyN;
   private byte[] upopPubKeyE;
   private byte bindCardCount;
   private String allowBalance;
   /**
    * Replaced by a new empty Vector at each paymentMethod start tag. Items are appended to it
    * while that section is the current one.
    */
   private Vector paymentMethods;
   private Vector secureQuestions;
   private long serverTimeout;

   public String getConfigVersion() {
      return this.configVersion;
   }

   public void parseXml(byte[] data) {
      ByteArrayInputStream stream = null;

      try {
         stream = new ByteArrayInputStream(data);
         // Name of the enclosing section that nested elements belong to
         String line = "";
         XmlPullParser parser = Xml.newPullParser();
         parser.setInput(stream, "UTF-8");

         // In XmlPullParser, event type 1 is END_DOCUMENT and 2 is START_TAG. End tags and text
         // events are skipped, so the section name stays set until another section tag appears.
         for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
            if(eventType == 2) {
               String name = parser.getName();
               if(name.equalsIgnoreCase("config")) {
                  this.configVersion = parser.getAttributeValue(null, "version");
               } else if(name.equalsIgnoreCase("frontPubKey")) {
                  this.frontPubKeyVersion = parser.getAttributeValue(null, "version");
                  line = "frontPubKey";
               } else if(name.equalsIgnoreCase("upopPubkey")) {
                  this.upopPubKeyVersion = parser.getAttributeValue(null, "version");
                  line = "upopPubkey";
               } else if(name.equalsIgnoreCase("oneline")) {
                  if("frontPubKey".equals(line)) {
                     // nextText reads the element's text and leaves the parser on its end tag.
                     this.frontPubKeyOneline = parser.nextText();
                  } else if("upopPubkey".equals(line)) {
                     this.upopPubKeyOneline = parser.nextText();
                  }
               } else if(name.equalsIgnoreCase("n")) {
                  if("frontPubKey".equals(line)) {
                     // Invalid Base64 throws IllegalArgumentException, which the catch below turns
                     // into an early stop.
                     this.frontPubKeyN = android.util.Base64.decode(parser.nextText(), android.util.Base64.DEFAULT);
                  } else if("upopPubkey".equals(line)) {
                     this.upopPubKeyN = android.util.Base64.decode(parser.nextText(), android.util.Base64.DEFAULT);
                  }
               } else if(name.equalsIgnoreCase("e")) {
                  if("frontPubKey".equals(line)) {
                     this.frontPubKeyE = android.util.Base64.decode(parser.nextText(), android.util.Base64.DEFAULT);
                  } else if("upopPubkey".equals(line)) {
                     this.upopPubKeyE = android.util.Base64.decode(parser.nextText(), android.util.Base64.DEFAULT);
                  }
               } else if(name.equalsIgnoreCase("bindCardCount")) {
                  // A value outside -128 to 127, or non-numeric text, throws NumberFormatException
                  // and stops parsing here.
                  this.bindCardCount = new Byte(parser.nextText()).byteValue();
               } else if(name.equalsIgnoreCase("allowBalance")) {
                  this.allowBalance = parser.nextText();
               } else if(name.equalsIgnoreCase("paymentMethod")) {
                  // A second paymentMethod section discards the items collected by the first.
                  this.paymentMethods = new Vector();
                  line = "paymentMethod";
               } else if(name.equalsIgnoreCase("secureQuestion")) {
                  this.secureQuestions = new Vector();
                  line = "secureQuestion";
               } else if(name.equalsIgnoreCase("item")) {
                  // An item outside the paymentMethod or secureQuestion sections is ignored.
                  if("paymentMethod".equals(line)) {
                     if(this.paymentMethods != null) {
                        this.paymentMethods.add(parser.nextText());
                     }
                  } else if("secureQuestion".equals(line) && this.secureQuestions != null) {
                     this.secureQuestions.add(parser.nextText());
                  }
               } else if(name.equalsIgnoreCase("serverTimeout")) {
                  this.serverTimeout = (new Long(parser.nextText())).longValue();
               }
            }
         }
      } catch (Exception e) {
         // Failures are only printed, so callers see them as fields that were never set.
         e.printStackTrace();
      } finally {
         if(stream != null) {
            try {
               stream.close();
            } catch (Exception ignored) {
               ;
            }
         }

      }
   }

   public String getFrontPubKeyVersion() {
      return this.frontPubKeyVersion;
   }

   public byte getBindCardCount() {
      return this.bindCardCount;
   }

   public byte[] getFrontPubKeyN() {
      return this.frontPubKeyN;
   }

   public byte[] getFrontPubKeyE() {
      return this.frontPubKeyE;
   }

   public byte[] getUpopPubKeyN() {
      return this.upopPubKeyN;
   }

   public byte[] getUpopPubKeyE() {
      return this.upopPubKeyE;
   }

   public Vector getPaymentMethods() {
      return this.paymentMethods;
   }

   public Vector getSecureQuestions() {
      return this.secureQuestions;
   }
}
