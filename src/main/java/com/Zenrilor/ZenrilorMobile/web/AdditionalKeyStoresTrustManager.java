/*
 * Builds a TLS trust manager that accepts a server chain if either the platform's default trust
 * store or an extra key store holding one bundled certificate accepts it, and can wrap such a
 * manager in an SSLSocketFactory. buildZenrilorTrustManager reads the raw certificate resource and
 * puts it in a fresh in-memory key store. It passes that store to the private constructor, which
 * collects the X509 trust managers of the default factory first and then those of one factory per
 * extra store. Server checks try the collected managers in that order, while client checks use
 * only the first. buildZenrilorSSLSocketFactory installs a given manager as the sole trust manager
 * of a TLS context.
 */
package com.Zenrilor.ZenrilorMobile.web;

import android.content.Context;
import android.util.Log;

import com.Zenrilor.ZenrilorMobile.R;
import com.crashlytics.android.Crashlytics;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class AdditionalKeyStoresTrustManager implements X509TrustManager
{
    /**
     * Order matters: the managers from the default factory come first, followed by those from each
     * extra key store in argument order. checkClientTrusted depends on index 0 being a default
     * one.
     */
    private ArrayList<X509TrustManager> x509TrustManagers = new ArrayList<X509TrustManager>();

    private AdditionalKeyStoresTrustManager(KeyStore... additionalkeyStores) throws KeyStoreException, NoSuchAlgorithmException {
        final ArrayList<TrustManagerFactory> factories = new ArrayList<TrustManagerFactory>();

        TrustManagerFactory original = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
        // A null KeyStore makes the factory fall back to the platform's default trusted CAs.
        original.init((KeyStore) null );
        factories.add( original );

        // With no extra stores this loop adds nothing, and the result behaves like the default
        // manager alone.
        for( KeyStore keyStore : additionalkeyStores ) 
        {
            TrustManagerFactory additionalCerts = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
            additionalCerts.init( keyStore );
            factories.add( additionalCerts );
        }

        // A factory may return managers of other types, so only the X509 ones are kept.
        for (TrustManagerFactory tmf : factories)
            for( TrustManager tm : tmf.getTrustManagers() )
                if (tm instanceof X509TrustManager)
                    x509TrustManagers.add( (X509TrustManager)tm );

        // This check guarantees that get(0) in checkClientTrusted never runs on an empty list.
        if( x509TrustManagers.size()==0 )
            throw new RuntimeException("Couldn't find any X509TrustManagers");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        // Client chains are checked only against the first, default manager; the bundled
        // certificate plays no part here.
        X509TrustManager defaultX509TrustManager = x509TrustManagers.get(0);
        defaultX509TrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        // Each rejection is swallowed and the next manager is tried. For example, a chain the
        // system store rejects but the bundled store accepts still passes on the second pass
        // through the loop.
        for (X509TrustManager x509TrustManager : x509TrustManagers) 
            try 
            {
                x509TrustManager.checkServerTrusted(chain, authType);
                return; // someone trusts them. success!
            }
            catch (CertificateException e) {}

        // This is reached only when every manager rejected the chain. The individual exceptions
        // are dropped, so this one carries no message or cause.
        throw new CertificateException();
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() 
    {
        // Returns the union of every manager's issuers; a CA present in both stores appears twice.
        ArrayList<X509Certificate> list = new ArrayList<X509Certificate>();

        for (X509TrustManager tm : x509TrustManagers)
            list.addAll( Arrays.asList(tm.getAcceptedIssuers()) );

        return list.toArray(new X509Certificate[list.size()]);
    }

    public static X509TrustManager buildZenrilorTrustManager(Context applicationContext) 
    {
        CertificateFactory cf;
        KeyStore zenrilorKeyStore;

        try {
            cf = CertificateFactory.getInstance("X.509");

            // load our own certificate that not everybody trusts
            InputStream caInput = new BufferedInputStream(applicationContext.getResources().openRawResource(R.raw.gd_bundle_g2));
            Certificate ca;
            try 
            {
                // An X.509 CertificateFactory reads one certificate from the stream here, so only
                // that certificate enters the key store.
                ca = cf.generateCertificate(caInput);
            } 
            finally 
            {
                // A failure to close the stream is only logged, and the certificate already parsed
                // is still used.
                try
                {
                    caInput.close();
                } 
                catch (IOException e)
                {
                    Crashlytics.logException(e);
                }
            }

            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initialises an empty store; setCertificateEntry throws
            // KeyStoreException on a store that was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            zenrilorKeyStore = keyStore;

            return new AdditionalKeyStoresTrustManager(zenrilorKeyStore);
        } 
        catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException e) {
            // Any parsing or key store failure yields null instead of a manager, so callers must
            // handle a null return.
            Crashlytics.logException(e);
            return null;
        }
    }

    public static SSLSocketFactory buildZenrilorSSLSocketFactory(X509TrustManager trustManager) 
    {
        SSLContext context;
        try {
            context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // selects the default source.
            context.init(null, new TrustManager[]{ trustManager }, null);
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            Crashlytics.logException(e);
            Crashlytics.log(Log.WARN, "SSL error", "TLS provider unavailable");
            try {
                // The fallback context uses the platform's own trust settings, so the bundled
                // certificate is not trusted on this path.
                context = SSLContext.getDefault();
            } catch (NoSuchAlgorithmException e2) {
                // This path is reached only if neither a TLS context nor a default context can be
                // obtained.
                throw new RuntimeException(e2);
            }
        }
        return context.getSocketFactory();
    }
}
