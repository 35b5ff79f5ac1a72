/*
 * Loads the interface's translated labels from the international.xml asset into one shared
 * instance and hands them out by Android string resource id. The first Instance call runs
 * loadFromFile, which parses the asset with DOM and copies the text of each recognised child of
 * the root element into a string field. getValue then maps a resource id to the matching field.
 * When that field is null or blank, getValue returns the built-in resource string instead, so any
 * label missing from the file still shows.
 */
package com.cyrinix.book.resource;

import com.cyrinix.book.scrollbook.R;
import com.cyrinix.book.util.Global;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class International
{
    /**
     * Created on the first Instance call. Every later caller shares it and the labels parsed at
     * that time.
     */
    private static International __international = null;
    
    /**
     * Child element names of the root, compared case-insensitively; there is one per label field
     * below.
     */
    private final static String NODE_BOOKNAME = "bookname";
    private final static String NODE_AUTHOR = "author";
    private final static String NODE_CATEGORY = "category";
    private final static String NODE_WEBSITE = "website";
    private final static String NODE_DESC = "description";
    private final static String NODE_PREVIOUS = "previous";
    private final static String NODE_CATALOG = "catalog";
    private final static String NODE_NEXT = "next";
    private final static String NODE_DAYNIGHT = "daynight";
    private final static String NODE_CONFIG = "config";
    private final static String NODE_ABOUT = "about";
    private final static String NODE_EXIT = "exit";
    private final static String NODE_CLOSE = "close";
    private final static String NODE_OK = "ok";
    private final static String NODE_CANCEL = "cancel";
    private final static String NODE_RETURN = "return";
    private final static String NODE_LASTPAGE = "lastpage";
    private final static String NODE_FONTSIZE = "fontsize";
    private final static String NODE_LINESPACE = "linespace";
    private final static String NODE_STAYSCREEN = "stayscreen";
    private final static String NODE_FONTCOLORD = "fontcolord";
    private final static String NODE_FONTCOLORN = "fontcolorn";
    private final static String NODE_BACKGROUNDD = "backgroundd";
    private final static String NODE_BACKGROUNDN = "backgroundn";
    
    /**
     * These fields have no initializer, so a label absent from the file stays null. getValue
     * treats null like blank and uses the resource fallback.
     */
    private String __bookname;
    private String __author;
    private String __category;
    private String __website;
    private String __description;
    private String __previous;
    private String __catalog;
    private String __next;
    private String __daynight;
    private String __config;
    private String __about;
    private String __exit;
    private String __close;
    private String __ok;
    private String __cancel;
    private String __return;
    private String __lastpage;
    private String __fontSize;
    private String __lineSpace;
    private String __stayScreen;
    private String __fontColorD;
    private String __fontColorN;
    private String __backgroundD;
    private String __backgroundN;
    
    /**
     * The file is read once, in the constructor, on the first call. Later calls return that same
     * instance without rereading.
     */
    public static International Instance() {
        if (null == __international) {
            __international = new International();
        }
        return __international;
    }
    
    private International() {
        loadFromFile();
    }
    
    private void loadFromFile() {
        DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations where the parser supports it
        try {
           // When the feature is unsupported, the exception is ignored and the factory is used as
           // it is.
           domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch (Exception ex) {
        }

        // Any exception, such as the asset being absent or malformed, stops loading here. Labels
        // already read keep their values and the rest stay null, so getValue answers them from
        // resources.
        try {
           DocumentBuilder dombuilder = domfac.newDocumentBuilder();
           InputStream is = Global.LoadAssetFile("international.xml");

           Document doc = dombuilder.parse(is);
           is.close();
           Element root = doc.getDocumentElement();
           NodeList configs = root.getChildNodes();

           if (null != configs) {             
              // Only direct children of the root are read. A repeated element name overwrites the
              // earlier value, so the last one in the file wins.
              for(int i = 0; i < configs.getLength(); i++) {
                  Node config = configs.item(i);            
                  
                  if (config.getNodeName().equalsIgnoreCase(NODE_BOOKNAME)) {
                      __bookname = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_AUTHOR)) {
                      __author = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_WEBSITE)) {
                      __website = this.getNodeValue(config);                 
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_CATEGORY)) {
                      __category = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_DESC)) {
                      // Unlike the book configuration loader, this keeps any <br> in the
                      // description exactly as it appears in the text.
                      __description = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_PREVIOUS)) {
                      __previous = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_CATALOG)) {
                      __catalog = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_NEXT)) {
                      __next = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_DAYNIGHT)) {
                      __daynight = this.getNodeValue(config);
                  }
                  
                  if (config.getNodeName().equalsIgnoreCase(NODE_CONFIG)) {
                      __config = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_ABOUT)) {
                      __about = this.getNodeValue(config);
                  }  
                  if (config.getNodeName().equalsIgnoreCase(NODE_EXIT)) {
                      __exit = this.getNodeValue(config);
                  } 
                  if (config.getNodeName().equalsIgnoreCase(NODE_CLOSE)) {
                      __close = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_OK)) {
                      __ok = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_CANCEL)) {
                      __cancel = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_RETURN)) {
                      __return = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_LASTPAGE)) {
                      __lastpage = this.getNodeValue(config);
                  }     
                  
                  if (config.getNodeName().equalsIgnoreCase(NODE_FONTSIZE)) {
                      __fontSize = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_LINESPACE)) {
                      __lineSpace = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_STAYSCREEN)) {
                      __stayScreen = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_FONTCOLORD)) {
                      __fontColorD = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_FONTCOLORN)) {
                      __fontColorN = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_BACKGROUNDD)) {
                      __backgroundD = this.getNodeValue(config);
                  }
                  if (config.getNodeName().equalsIgnoreCase(NODE_BACKGROUNDN)) {
                      __backgroundN = this.getNodeValue(config);
                  }
                  
              }
           }
        }
        catch (Exception ex) {
        }
    }
    
    /**
     * Maps a resource id to its loaded label. For example, R.string.button_ok returns the ok
     * element's text; if that element was missing or held only whitespace, the result comes from
     * Global.getStringFromResource instead.
     */
    public String getValue(int res) {
        String sValue = "";
        // An id not listed in the cases leaves sValue as "", so it also falls back to the resource
        // string.
        switch(res) {
        case R.string.button_previous:
            sValue = __previous;
            break;
        case R.string.button_next:
            sValue = __next;
            break;
        case R.string.menu_exit:
            sValue = __exit;
            break;
        case R.string.menu_catalog:
            sValue = __catalog;
            break;
        case R.string.menu_dn:
            sValue = __daynight;
            break;
        case R.string.menu_config:
            sValue = __config;
            break;
        case R.string.menu_about:
            sValue = __about;
            break;
            
        case R.string.button_close:
            sValue = __close;
            break;
        case R.string.button_ok:
            sValue = __ok;
            break;
        case R.string.button_cancel:
            sValue = __cancel;
            break;
        case R.string.menu_return:
            sValue = __return;
            break;
        case R.string.inf_lastPage:
            sValue = __lastpage;
            break;
        // Book information entries come from the same file as the button and menu labels, so a
        // translation file must supply them too, or the resource default is shown.
        case R.string.inf_Bookname:
            sValue = __bookname;
            break;
        case R.string.inf_Author:
            sValue = __author;
            break;
        case R.string.inf_Category:
            sValue = __category;
            break;
        case R.string.inf_Website:
            sValue = __website;
            break;
        case R.string.inf_Desc:
            sValue = __description;
            break;
        // Settings entries are returned as plain strings; nothing here parses them as numbers.
        case R.string.inf_Fontsize:
            sValue = __fontSize;
            break;
        case R.string.inf_Linespace:
            sValue = __lineSpace;
            break;
        case R.string.inf_Stayscreen:
            sValue = __stayScreen;
            break;
        case R.string.inf_Fontcolord:
            sValue = __fontColorD;
            break;
        case R.string.inf_Fontcolorn:
            sValue = __fontColorN;
            break;
        case R.string.inf_Backgroundd:
            sValue = __backgroundD;
            break;
        case R.string.inf_Backgroundn:
            sValue = __backgroundN;
            break;
        
        }
        // Fall back to the built-in resource when no translation was loaded
        if (sValue == null || sValue.trim().equals(""))
            return Global.getStringFromResource(res);
        
        return sValue;
    }
    
    /**
     * Same lookup as in BookOriginalInfo: the first child with non-blank text, returned untrimmed,
     * or "" if there is none. getValue trims only for its blank check, so an ok element written
     * with spaces around "OK" is shown with those spaces.
     */
    private String getNodeValue(Node node)
    {
       String sValue;
       
       Node nd = node.getFirstChild();
       while(null != nd)
       {
          sValue = nd.getNodeValue();
          if(!sValue.trim().equals(""))
          {
              return sValue;
          }
          nd = nd.getNextSibling();
       }
       return "";
    }
}
