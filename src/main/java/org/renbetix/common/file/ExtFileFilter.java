/*
 * Decides which files a listing keeps. A directory always passes. A plain file passes only if it
 * meets each criterion that is set: a case-insensitive extension match, a name containing a given
 * substring, and a last-modified time inside the inclusive start and end dates parsed by
 * DateUtils.
 */
package org.renbetix.common.file;

import java.io.File;
import java.io.FileFilter;

import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.lang.DateUtils;

class ExtFileFilter implements FileFilter{
	private String ext;
	private String name;
	private String startDate;
	private String endDate;
	
	ExtFileFilter(String ext,String name,String startDate,String endDate){
		this.ext=ext;
		this.name=name;
		this.startDate=startDate;
		this.endDate=endDate;
	}
	
	public static ExtFileFilter getInstance(String ext,String name,String startDate,String endDate){
		return new ExtFileFilter(ext, name, startDate, endDate);
	}
	
	public boolean accept(File pathname) {
		boolean accept=true;
		if(!pathname.isDirectory()){
			String name=pathname.getName();
			// The extension comes from FileUtils.getFileExtension, which returns null for a name
			// with no usable dot. equalsIgnoreCase(null) is false, so a name like "README" is
			// rejected whenever ext is set.
			if(ext!=null&&!ext.equalsIgnoreCase(FileUtils.getFileExtension(name)))
				accept=false;
			else if(this.name!=null&&name.indexOf(this.name)<0)
				accept=false;
			else if(startDate!=null||endDate!=null){
				long time=pathname.lastModified();
				try {
					// The dates are parsed again on every call. accept cannot throw a checked
					// exception, so a bad date string surfaces as an unchecked RuntimeException.
					if(startDate!=null&&time<DateUtils.toDate(startDate).getTime())
						accept=false;
					else if(endDate!=null&&time>DateUtils.toDate(endDate).getTime())
						accept=false;
				} catch (ConvertException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return accept;
	}

}
