/*
 * Reads the chapter list from the chapters.xml asset and loads a chapter's text from its own asset
 * when asked. Instance creates the single analyzer lazily and parses at that moment, so
 * Global.context must already be set. Titles and content file names are kept in two parallel
 * lists. When BookOriginalInfo's getEncrypt flag is set, the text goes through
 * MatterDecoder.DecodeStream with RC4_KEY; otherwise it is read as UTF-8.
 */
package com.cyrinix.book.resource;

import android.content.res.AssetManager;

import com.cyrinix.book.security.ByteOutputStream;
import com.cyrinix.book.security.MatterDecoder;
import com.cyrinix.book.util.Global;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BookAnalyzer
{
	private static BookAnalyzer __analyzer = null;

	private final String BOOK_RES = "chapters.xml";
	private final String NODE_CHAPTER = "chapter";// 章节标题节点
	private final String ATTR_CHAP_TITLE = "title";// 章节标题属性
	private final String ATTR_CHAP_CONTENT = "content";// 章节内容属性

	/**
	 * Entries are added to both lists together, so index i names the same chapter in each.
	 */
	private ArrayList<String> __titleList = new ArrayList<String>();
	private ArrayList<String> __contentList = new ArrayList<String>();

	private BookAnalyzer()
	{
		loadBook();
	}
	
	public static BookAnalyzer Instance()
	{
		if (null == __analyzer)
			__analyzer = new BookAnalyzer();
		
		return __analyzer;
	}

	public ArrayList<String> titleList()
	{
		return __titleList;
	}
	
	/**
	 * Returns null when the asset cannot be opened, because the exception is swallowed.
	 */
	private InputStream LoadAssetFile(String fileName)
	{
		InputStream stream = null;
		try
		{
			AssetManager am = Global.context.getAssets();
			stream = am.open(fileName);
		} catch (Exception ex)
		{
		}
		
		return stream;
	}
	
	private final String RC4_KEY = "DD15740C-3AE4-4CD1-A117-3F7A990CC74A";
	/**
	 * Only direct children of the root named chapter, in any case, are read. A chapter with a
	 * blank title is skipped together with its content. Any failure stops the loop and keeps what
	 * was added so far.
	 */
	private void loadBook()
	{
		if (null != __titleList)
			__titleList.clear();

		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		try
		{
			DocumentBuilder dombuilder = domfac.newDocumentBuilder();
			InputStream is = LoadAssetFile(BOOK_RES);// 从assets文件夹里面加载
			Document doc = dombuilder.parse(is);
			is.close();
			Element root = doc.getDocumentElement();
			NodeList chapters = root.getChildNodes();
			if (null != chapters)
			{
				for (int i = 0; i < chapters.getLength(); i++)
				{
					Node chapter = chapters.item(i);
					if (chapter.getNodeName().equalsIgnoreCase(NODE_CHAPTER))
					{
						String sTitle = chapter.getAttributes().getNamedItem(ATTR_CHAP_TITLE).getNodeValue();
						String sContent = chapter.getAttributes().getNamedItem(ATTR_CHAP_CONTENT).getNodeValue();
						
						if (!sTitle.trim().equals(""))
						{
							__titleList.add(sTitle);
							
							// Keeps only the file name, so both dir\a.txt and dir/a.txt become
							// a.txt. With no separator, lastIndexOf gives -1 and the whole string
							// stays.
							sContent = sContent.replaceAll("\\\\", "/");
							int iLastIndex = sContent.lastIndexOf("/");
							sContent = sContent.substring(iLastIndex + 1);
							__contentList.add(sContent);
						}
					}
				}
			}
		} catch (Exception ex)
		{
		}
	}

	public int titleCount()
	{
		return __titleList.size();
	}

	/**
	 * A blank title maps to 0, the first chapter. A title not in the list gives -1 from indexOf.
	 */
	public int titleIndex(String title)
	{
		int iIndex = 0;
		if (title.trim().equals(""))
			iIndex = 0;
		else
			iIndex = __titleList.indexOf(title);

		return iIndex;
	}

	/**
	 * Out-of-range indexes return an empty string without reading any asset.
	 */
	public String getMatter(int index)
	{
		String sMatter = "";
		if (index >= 0 && index < __titleList.size())
			sMatter = loadMatter(index);

		return sMatter;
	}

	/**
	 * Reads 1024-byte chunks until read returns 0 or -1, then decodes the bytes as UTF-8. Any
	 * failure leaves the result empty.
	 */
	private String getStringFromStream(InputStream stream)
	{
		String s = "";
		try
		{
			ByteOutputStream bos = new ByteOutputStream();
			byte[] temp = new byte[1024];
			int len = 0;
			while( (len = stream.read(temp)) > 0)
				bos.write(temp, 0, len);
			byte[] bOriginal = bos.getBytes();
			s = new String(bOriginal, "UTF-8");
		}
		catch(Exception ex)
		{}
		
		return s;
	}
	public String loadMatter(int index)
	{
		String sMatter = "";
		String sMatterFile = __contentList.get(index);
		InputStream is = LoadAssetFile(sMatterFile);
		if (BookOriginalInfo.Instance().getEncrypt())
			sMatter = MatterDecoder.DecodeStream(is, RC4_KEY);
		else
			sMatter = getStringFromStream(is);
		try
		{
			is.close();
		} catch (Exception ex)
		{
		}
		
		// Carriage returns are removed, so CRLF endings become LF, and surrounding whitespace is
		// trimmed.
		sMatter = sMatter.replaceAll("\r", "").trim();
		return sMatter;
	}
}
