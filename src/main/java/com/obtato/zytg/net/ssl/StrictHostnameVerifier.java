/*
 * Checks a TLS peer's first certificate against the requested host using only its subject
 * alternative names. A host shaped like an IP address is compared to the iPAddress entries
 * ignoring case; any other host is lowercased and matched against each dNSName entry, where one
 * leading "*." wildcard is allowed. An SSLException while reading the peer certificates, or a
 * certificate that cannot be parsed, counts as no match.
 */
package com.obtato.zytg.net.ssl;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class StrictHostnameVerifier implements HostnameVerifier {


    public static final StrictHostnameVerifier INSTANCE = new StrictHostnameVerifier();
    private static final Pattern ipAddressPattern = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private StrictHostnameVerifier() {
    }


    @Override
    public boolean verify(String name, SSLSession session) {
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException, a subclass of SSLException,
            // for an unverified peer, and that becomes false below.
            X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
            return verifyCertificate(name, cert);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean verifyCertificate(String hostname, X509Certificate certificate) {
        return isIpAddress(hostname)
                ? matchIpAddress(hostname, certificate)
                : matchDnsName(hostname, certificate);

    }

    public static boolean isIpAddress(String hostname) {
        return ipAddressPattern.matcher(hostname).matches();
    }

    private boolean matchIpAddress(String ipAddress, X509Certificate certificate) {
        // 7 = iPAddress entry of the subject alternative names
        List<String> altNames = getSubjectAltNames(certificate, 7);
        int altNamesLength = altNames.size();

        for (int i = 0; i < altNamesLength; ++i) {
            if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }

        return false;
    }

    private boolean matchDnsName(String hostname, X509Certificate certificate) {
        String lowercaseHostName = hostname.toLowerCase(Locale.US);
        // 2 = dNSName entry of the subject alternative names
        for (String altName : getSubjectAltNames(certificate, 2)) {
            if (matchesHostname(lowercaseHostName, altName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the string values of all entries of the given type; entries with fewer than two
     * items or with null parts are skipped, and a certificate without the extension yields an
     * empty list.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();

        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }

            for (List<?> altName : subjectAltNames) {
                if (altName == null || altName.size() < 2) {
                    continue;
                }

                Integer altNameType = (Integer) altName.get(0);
                if (altNameType != null && altNameType == type) {
                    String altNameValue = (String) altName.get(1);
                    if (altNameValue != null) {
                        result.add(altNameValue);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public boolean matchesHostname(String host, String cn) {
        // Empty names, names starting with a dot and names ending in ".." never match.
        if (host != null && host.length() != 0 && !host.startsWith(".") && !host.endsWith("..")) {
            if (cn != null && cn.length() != 0 && !cn.startsWith(".") && !cn.endsWith("..")) {
                // Both names get a trailing dot, so "a.b" and "a.b." compare equal.
                if (!host.endsWith(".")) {
                    host = host + '.';
                }

                if (!cn.endsWith(".")) {
                    cn = cn + '.';
                }

                cn = cn.toLowerCase(Locale.US);
                if (!cn.contains("*")) {
                    return host.equals(cn);
                } else if (cn.startsWith("*.") && cn.indexOf('*', 1) == -1) {
                    // A host shorter than the pattern cannot fill the wildcard label, e.g.
                    // "shop.test." against "*.shop.test.".
                    if (host.length() < cn.length()) {
                        return false;
                    } else if ("*.".equals(cn)) {
                        return false;
                    } else {
                        String suffix = cn.substring(1);
                        if (!host.endsWith(suffix)) {
                            return false;
                        } else {
                            int suffixStartIndexInHost = host.length() - suffix.length();
                            // The wildcard covers exactly one label, so the host part before the
                            // suffix must hold no dot: "api.shop.test." against "*.shop.test."
                            // leaves "api", a match, while "x.api.shop.test." leaves "x.api",
                            // which has a dot, so no match.
                            return suffixStartIndexInHost <= 0 || host.lastIndexOf('.', suffixStartIndexInHost - 1) == -1;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
