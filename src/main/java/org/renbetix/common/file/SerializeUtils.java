/*
 * Java-serialization helpers. toBytes writes an object into a byte array with ObjectOutputStream.
 * revert returns null for null and returns the object unchanged when its class matches the one
 * Class.forName finds for the same name. Otherwise it round-trips the object through serialization
 * and returns the deserialized copy.
 */
package org.renbetix.common.file;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializeUtils {
	/**
	 * 还原对象
	 * @param obj
	 * @return
	 */
	public static Object revert(Object obj){
		Object object=obj;
		if(obj==null){
			object=null;
		}else{
			Class cls=obj.getClass();
			String name=cls.getName();
			try {
				Class forName = Class.forName(name);
				// Two unequal Class objects with the same name were defined by different class
				// loaders.
				if(!forName.equals(cls)){
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					ObjectOutputStream oos = new ObjectOutputStream(bos);
					oos.writeObject(obj);
					ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
					ObjectInputStream ois = new ObjectInputStream(bis);
					object=ois.readObject();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return object;
	}
	
	public static byte[] toBytes(Serializable object){
		try{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			return baos.toByteArray();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
}
