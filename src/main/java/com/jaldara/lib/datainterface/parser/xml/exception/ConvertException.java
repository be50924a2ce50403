/*
 * A checked exception the parsers use to wrap conversion failures. Its four constructors mirror
 * Exception's, so the underlying failure stays reachable through getCause.
 */
package com.jaldara.lib.datainterface.parser.xml.exception;

/**
 *  转化异常类型
 */
public class ConvertException extends Exception{

    private static final long serialVersionUID = 1L;

    public ConvertException(){
        
    }
    
    public ConvertException(String detailMessage) {
        super(detailMessage);
    }
    
    public ConvertException(Throwable throwable) {
        super(throwable);
    }
    
    public ConvertException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
