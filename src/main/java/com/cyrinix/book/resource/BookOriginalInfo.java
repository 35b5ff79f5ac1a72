/*
 * Reads the book's settings from the configs.xml asset once, into a single shared instance, and
 * serves them through getters. The first call to Instance builds the object, and its constructor
 * runs LoadConfigs. LoadConfigs opens the asset, parses it with DOM and walks the root's direct
 * children. It copies each recognised element's text into a field, parses numeric ones as ints and
 * hands a properties element to loadProperties. Fields not found in the file, or not reached
 * because loading stopped, keep the defaults declared below.
 */
package com.cyrinix.book.resource;

import android.content.res.AssetManager;
import android.graphics.Color;

import com.cyrinix.book.util.Global;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BookOriginalInfo
{
    /**
     * Set lazily by Instance. It holds the one object every caller shares, so all getters read
     * values that were parsed once.
     */
    private static BookOriginalInfo __origInfo = null;
    
    /**
     * Asset read by LoadConfigs. The element names below are matched case-insensitively against
     * the root's children.
     */
    private final String CONFIG_RES = "configs.xml";
    private final String NODE_ID = "id";
    private final String NODE_NAME = "name";
    private final String NODE_AUTHOR = "author";
    private final String NODE_CATEGORY = "category";
    private final String NODE_WEBSITE = "website";
    private final String NODE_DESC = "description";
    private final String NODE_DFONTCOLOR = "dayfontcolor";
    private final String NODE_DBACKGROUND = "daybackground";
    private final String NODE_NFONTCOLOR = "nightfontcolor";
    private final String NODE_NBACKGROUND = "nightbackground";
    private final String NODE_FONTSIZE = "fontsize";
    private final String NODE_STAYSCREEN = "stayscreen";
    private final String NODE_LINESPACE = "linespace";
    private final String NODE_ENCRYPT = "encrypt";
    private final String NODE_PROPERTIES = "properties";
    private final String NODE_PROPERTY = "property";
    private final String NODE_DIRECTION = "direction";
    private final String NODE_FONTNAME = "fontname";
    private final String NODE_FONTFILE = "fontfile";
    
    /**
     * Text fields start as empty strings, so getters return "" rather than null when an element is
     * absent.
     */
    private String __bookid = "";
    private String __bookname = "";
    private String __author = "";
    private String __category = "";
    private String __website = "";
    private String __description = "";
        
    /**
     * Colours are packed ARGB ints, as Integer.parseInt gives them from the config. For example
     * opaque black, 0xFF000000, is written there as -16777216.
     */
    private int __defaultDayFontColor = Color.BLACK;
    private int __defaultDayBackground = 0xFFDFD7BB;
    private int __defaultNightFontColor = Color.WHITE;
    private int __defaultNightBackground = Color.BLACK;
    /**
     * Numeric defaults are used as they are when configs.xml lacks the element or loading stops
     * before reaching it.
     */
    private int __defaultFontSize = 15;
    private int __defaultLineSpace = 2;
    private int __defaultStayScreen = 0; 
    
    private int __fontName = 0;
    private String __fontFile = "";
    
    /**
     * Stays at the int default of 0 unless a direction element is read.
     */
    private int __textDirection;
    /**
     * True unless an encrypt element holds an integer other than 1.
     */
    private boolean __encrypt = true;
    
    /**
     * Parallel lists filled by loadProperties: the key at index i in names belongs with the value
     * at index i in values.
     */
    private ArrayList __propertyNames = new ArrayList();
    private ArrayList __propertyValues = new ArrayList();
    
    /**
     * The first call builds the instance and triggers the parse. Later calls return the same
     * object, so the file is read only once.
     */
    public static BookOriginalInfo Instance() {
        if (null == __origInfo) {
            __origInfo = new BookOriginalInfo();
        }
        return __origInfo;
    }
    
    private BookOriginalInfo() {
        LoadConfigs();
    }
    
    /**
     * Returns null when the asset can't be opened, and also when Global.context is not yet set,
     * because any exception here is swallowed. LoadConfigs then fails at parse and keeps every
     * default.
     */
    private InputStream LoadAssetFile(String fileName) {
        InputStream of = null;
        try {
            AssetManager am = Global.context.getAssets();
            of = am.open(fileName);
        } catch (Exception ex) {           
        }
        return of;
    }
    
    private void LoadConfigs() {
       DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
       // Refuse DOCTYPE declarations where the parser supports it
       try {
          // If the feature is unknown, the factory throws and the catch leaves it unchanged, so
          // parsing still goes ahead.
          domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
       }
       catch (Exception ex) {
       }

       // Any exception in this block ends loading at that point: fields already assigned keep
       // their parsed values, and the rest keep their defaults. For example, a fontsize of "abc"
       // makes Integer.parseInt throw, so elements after it in the file are never read.
       try {
          DocumentBuilder dombuilder = domfac.newDocumentBuilder();
          InputStream is = LoadAssetFile(CONFIG_RES);

          Document doc = dombuilder.parse(is);
          is.close();
          Element root = doc.getDocumentElement();
          NodeList configs = root.getChildNodes();

          if (null != configs) {             
             // Only the root's direct children are examined; nested elements are read only inside
             // properties. When an element name repeats, the later one overwrites the earlier.
             for(int i = 0; i < configs.getLength(); i++) {
                 Node config = configs.item(i);            
                 
                 if (config.getNodeName().equalsIgnoreCase(NODE_ID)) {
                     __bookid = this.getNodeValue(config);
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_NAME)) {
                     __bookname = this.getNodeValue(config);
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_AUTHOR)) {
                     __author = this.getNodeValue(config);
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_CATEGORY)) {
                     __category = this.getNodeValue(config);
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_WEBSITE)) {
                     __website = this.getNodeValue(config);                 
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_DESC)) {
                     __description = this.getNodeValue(config);
                     // The parser has already decoded entities, so a break written as &lt;br&gt;
                     // in the file arrives here as the literal <br> and becomes a space.
                     // replaceAll takes a regex, but this pattern has no special characters and
                     // matches only that exact text.
                     __description = __description.replaceAll("<br>", " ");
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_DFONTCOLOR)) {
                     // getNodeValue returns text untrimmed, so numeric elements must hold only an
                     // optionally signed integer. A value of " 15 " inside fontsize reaches
                     // parseInt with its spaces, and parseInt rejects it.
                     __defaultDayFontColor = Integer.parseInt(this.getNodeValue(config));
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_DBACKGROUND)) {
                     __defaultDayBackground = Integer.parseInt(this.getNodeValue(config));
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_NFONTCOLOR)) {
                     __defaultNightFontColor = Integer.parseInt(this.getNodeValue(config));
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_NBACKGROUND)) {
                     __defaultNightBackground = Integer.parseInt(this.getNodeValue(config));
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_FONTSIZE)) {
                     __defaultFontSize = Integer.parseInt(this.getNodeValue(config));
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_STAYSCREEN)) {
                     __defaultStayScreen = Integer.parseInt(this.getNodeValue(config));
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_LINESPACE)) {
                     __defaultLineSpace = Integer.parseInt(this.getNodeValue(config));
                 }   
                 if (config.getNodeName().equalsIgnoreCase(NODE_ENCRYPT)) {
                     int iEncrypt = Integer.parseInt(this.getNodeValue(config));
                     // Only the value 1 enables encryption; 0, 2 or -1 all disable it.
                     if (iEncrypt == 1)
                         __encrypt = true;
                     else
                         __encrypt = false;
                 } 
                 if (config.getNodeName().equalsIgnoreCase(NODE_DIRECTION)) {
                     int iDirection = Integer.parseInt(this.getNodeValue(config));
                     __textDirection = iDirection;
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_FONTNAME)) {
                     int iFontName = Integer.parseInt(this.getNodeValue(config));
                     __fontName = iFontName;
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_FONTFILE)) {
                     __fontFile = this.getNodeValue(config);
                 }
                 if (config.getNodeName().equalsIgnoreCase(NODE_PROPERTIES)) {
                     // Each properties element appends to the lists, so two such elements, or
                     // repeated keys, leave duplicate entries.
                     loadProperties(config);
                 }                     
             }
          }
       }
       catch (Exception ex) {
       }
    }
    
    /**
     * Returns the first child whose value is not blank, untrimmed, or "" when the element has no
     * children or only whitespace. For a name element whose text is a newline, then "Book", then a
     * newline, that whole text is returned with its newlines.
     */
    private String getNodeValue(Node node) {
       String sValue;
       
       Node nd = node.getFirstChild();
       while (null != nd) {
           sValue = nd.getNodeValue();
           if (sValue.trim().equals("") == false) {
              return sValue;
           }
           nd = nd.getNextSibling();
       }
       
       return "";
    }
    
    private void loadProperties(Node node)
    {
    	String sKey, sValue;
    		   
    	Node nd = node.getFirstChild();
    	while (null != nd) {
    	   if (nd.getNodeName().equalsIgnoreCase(NODE_PROPERTY)) {
    	      // Both attributes are read before either add, so a failure on the value adds neither
    	      // and the two lists stay the same length.
    	      sKey = nd.getAttributes().getNamedItem("key").getNodeValue();
    	      sValue = nd.getAttributes().getNamedItem("value").getNodeValue();
    	      
    	      __propertyNames.add(sKey);
   		      __propertyValues.add(sValue);
    	   }
    	   nd = nd.getNextSibling();
    	}
    }
    
    public String getBookId() {
        return __bookid;
     }
    
    public String getBookName() {
        return __bookname;
    }

    public String getAuthor() {
        return __author;
    }

    public String getCategory() {
        return __category;
    }
    
    public String getDescription() {
        return __description;
    }

    public int getDefaultDayFontColor() {
        return __defaultDayFontColor;
    }

    public int getDefaultDayBackground() {
        return __defaultDayBackground;
    }

    public int getDefaultNightFontColor() {
        return __defaultNightFontColor;
    }

    public int getDefaultNightBackground() {
        return __defaultNightBackground;
    }

    public int getDefaultFontSize() {
        return __defaultFontSize;
    }
    
    public int getDefaultLineSpace() {
        return __defaultLineSpace;
    }

    public int getDefaultStayScreen() {
        return __defaultStayScreen;
    }
    
    public boolean getEncrypt() {
        return __encrypt;
    }
    
    /**
     * Returns the live list, not a copy, so any change a caller makes is seen by every other user
     * of the shared instance.
     */
    public ArrayList getPropertyNames() {
    	return __propertyNames;
    }
    
    public ArrayList getPropertyValues() {
    	return __propertyValues;
    }
    
    public String getWebsite() {
    	return __website;
    }
    
    public int getTextDirection() {
    	return __textDirection;
    }
    
    public int getFontName() {
        return __fontName;
    }
    
    public String getFontFile() {
        return __fontFile;
    }
}
