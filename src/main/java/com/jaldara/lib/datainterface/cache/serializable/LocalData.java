/*
 * Keeps an in-memory list of values that can be written to and read back from a file by Java
 * serialization, with the file path as the key. DefaultLocalData wraps a LinkedList in a
 * synchronized list. load fills that list from the file only while it is empty, save writes a
 * LinkedList copy of it to the file, and asyncSave hands save to the shared thread pool. The other
 * methods edit or query the same live list that load and getList return.
 */
package com.jaldara.lib.datainterface.cache.serializable;

import com.jaldara.lib.utils.ThreadPoolFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 本地数据保存    参数一为文件路径
 */
public interface LocalData<K,V> {
    public List<V> load(K k);
    public void save(K k);
    public void asyncSave(K k);
    public void sort(Comparator<V> compare);
    public void add(V v);
    public void clear();
    public List<V> getList();
    public void insert(int pos, V v);
    public boolean remove(V v);
    boolean contain(V v);

    public static class DefaultLocalData<T> implements LocalData<String,T>{
        List<T> data=new LinkedList<T>();

        public DefaultLocalData() {
            // Every change goes through the synchronized wrapper, so save's copy is taken whole.
            data=Collections.synchronizedList(data);
        }
        @SuppressWarnings("unchecked")
        @Override
        public List<T> load(String k) {
            FileInputStream fin=null;
            File f=new File(k);
            // The file is read only while the list is still empty, so calling load again after a
            // first load or after add returns the current list without merging the file a second
            // time.
            if(f.exists()&&f.isFile()&&data.size()<=0){
                try {
                    fin = new FileInputStream(f);
                    ObjectInputStream in=new ObjectInputStream(fin);
                    // The cast expects the LinkedList that save writes; any read or cast failure
                    // is printed and leaves the list as it was.
                    data.addAll((LinkedList<T>)in.readObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }finally{
                    if(fin!=null){
                        try {
                            fin.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return data;
        }

        @Override
        public synchronized void save(String k) {
            FileOutputStream fout=null;
            try {
                fout=new FileOutputStream(k);
                ObjectOutputStream oout=new ObjectOutputStream(fout);
                oout.writeObject(new LinkedList<T>(data));
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                if(fout!=null){
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void asyncSave(final String k) {
            // Runs save on the shared pool; it writes a copy taken under the list's lock.
            ThreadPoolFactory.defaultInstance().execute(new Runnable() {

                @Override
                public void run() {
                    save(k);
                }
            });
        }

        @Override
        public void sort(Comparator<T> compare) {
            Collections.sort(data, compare);
        }

        @Override
        public void add(T v) {
            data.add(v);
        }

        @Override
        public void clear() {
            data.clear();
        }
        @Override
        public List<T> getList() {
            return data;
        }
        @Override
        public void insert(int pos, T v) {
            // pos follows List.add rules: 0 up to the current size, otherwise an
            // IndexOutOfBoundsException is thrown.
            data.add(pos, v);
        }

        @Override
        public boolean remove(T v) {
            return data.remove(v);
        }

        @Override
        public boolean contain(T v) {
            return data.contains(v);
        }
    }
}
