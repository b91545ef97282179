// Stand-in for the IBPS OAuth2 sign-in service, which is not rebuilt: it takes the caller's tenant context from request headers.
package com.lc.ibps.stubs;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;

import java.io.IOException;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * X-Tenant-Id: current tenant (none: a portal user); X-Tenant-Ds-Alias: its datasource alias;
 * X-Tenant-Admin: true for a tenant admin; X-Super: true for a super user; X-Tenants: JSON array of the caller's tenants.
 */
@Component
public class SignInStubFilter extends OncePerRequestFilter {
	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws ServletException, IOException {
		String alias = request.getHeader("X-Tenant-Ds-Alias");
		String tenants = request.getHeader("X-Tenants");
		TenantContext.set(request.getHeader("X-Tenant-Id"), alias == null ? DbContextHolder.DEFAULT_DATASOURCE : alias,
				"true".equals(request.getHeader("X-Tenant-Admin")), tenants == null ? null : JacksonUtil.getDTOList(tenants, Map.class));
		ContextUtil.setSuper("true".equals(request.getHeader("X-Super")));
		try {
			chain.doFilter(request, response);
		} finally {
			TenantContext.clear();
			ContextUtil.clear();
		}
	}
}
