package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.FranchiseManageRepository;
import com.jz.jooq.franchise.tables.pojos.ManageSetting;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Unlike the sibling services this bean is not lazy, so it is created at startup.
 */
@Service
public class FranchiseManageService {

    @Autowired
    private FranchiseManageRepository manageRepository;

    /**
     * Returns true when leave does not consume class hours for the school.
     */
    public boolean isLeaveNoConsume(String schoolId) {
        ManageSetting ms = manageRepository.getManageSetting(schoolId);
        if (ms == null) {
            return true;
        }
        // Any leave consume type other than 2, or none, counts as consuming on leave; a school
        // with no setting row is treated as not consuming.
        return Integer.valueOf(2).equals(ms.getLeaveConsumeType());
    }

    public List<String> filterOnlineConsumeStudySchools(Collection<String> schoolIds) {
        return manageRepository.filterOnlineConsumeStudySchools(schoolIds);
    }

    public boolean checkDisplayMenuExtra(Collection<String> schoolIds) {
        return manageRepository.checkDisplayMenuExtra(schoolIds);
    }
}
