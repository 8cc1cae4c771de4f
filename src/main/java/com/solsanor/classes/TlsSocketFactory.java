/*
 * Plugs a caller-supplied SSLContext into the Apache HTTP SSLSocketFactory. Both socket-creating
 * overrides delegate to that context's socket factory and leave the parent's own factory aside.
 */
package com.solsanor.classes;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory
{
    /**
     * This initializer runs after the super call but before the constructor body, which replaces
     * the context. That is why the constructor still declares NoSuchAlgorithmException.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(SSLContext context) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
    {
        // The null KeyStore lets the parent initialize; its own context is not used by the
        // overridden methods.
        super((KeyStore) null);
        sslContext = context;
    }

    @Override
    public Socket createSocket() throws IOException
    {
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        // Layers TLS over an already connected socket. When autoClose is true, closing the TLS
        // socket also closes the underlying one.
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
