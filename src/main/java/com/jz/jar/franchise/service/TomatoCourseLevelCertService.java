/*
 * Spring service that fetches TomatoCourseLevelCert rows through TomatoCourseLevelCertRepository,
 * by one suid, by a list of suids, by certificate id or by report id. Each method only forwards
 * its argument and returns the repository's result as it is.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.TomatoCourseLevelCertRepository;
import com.jz.jooq.franchise.tables.pojos.TomatoCourseLevelCert;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class TomatoCourseLevelCertService {
    @Autowired
    private TomatoCourseLevelCertRepository tomatoCourseLevelCertRepository;

    /**
     * One suid may have several certificates, hence the list.
     */
    public List<TomatoCourseLevelCert> getCertsBySuid(String suid) {
        return tomatoCourseLevelCertRepository.getCertsBySuid(suid);
    }

    /**
     * Batch form that loads certificates for many suids in a single repository call instead of one
     * call per suid.
     */
    public List<TomatoCourseLevelCert> getCertsBySuids(List<String> suids) {
        return tomatoCourseLevelCertRepository.getCertsBySuids(suids);
    }

    /**
     * Looks up exactly one certificate by its own id.
     */
    public TomatoCourseLevelCert getCertById(String id) {
        return tomatoCourseLevelCertRepository.getCertById(id);
    }

    /**
     * Finds the certificate tied to a report id, giving one object rather than a list.
     */
    public TomatoCourseLevelCert getCertByReportId(String reportId) {
        return tomatoCourseLevelCertRepository.getCertByReportId(reportId);
    }
}
